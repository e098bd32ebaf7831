package org.torrelor.controlswap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1267;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ControlSwap implements ModInitializer {
    public static final String MOD_ID = "controlswap";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    static List<class_3222> controlAssignments = new ArrayList<>();

    @Override
    public void onInitialize() {
        PayloadTypeRegistry.playS2C().register
                (SendMovementS2CPayload.ID, SendMovementS2CPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(SendMovementC2SPayload.ID, SendMovementC2SPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(GameSignalS2CPayload.ID, GameSignalS2CPayload.CODEC);

        ServerPlayNetworking.registerGlobalReceiver(SendMovementC2SPayload.ID, (payload, context) -> {
            try{
                int originPlayerIndex = controlAssignments.indexOf(context.player());
                int assignedPlayerIndex = originPlayerIndex+1;
                if(assignedPlayerIndex == controlAssignments.size()) assignedPlayerIndex =0;
                class_3222 assignedPlayer =controlAssignments.get(assignedPlayerIndex);
                if(!assignedPlayer.method_14239()) ServerPlayNetworking.send(assignedPlayer,new SendMovementS2CPayload(payload.input()));}

            catch (Exception ignored){}
            // The packet is received on the server and forwarded to the client of the next player in the assignment list.
        });

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                dispatcher.register(class_2170.method_9247("start")
                                .executes((context) -> {
                                    controlAssignments.clear();
                                    class_2168 source = context.getSource();

                                    Collection<class_3222> players = PlayerLookup.all(source.method_9211());
                                    Random random=new Random();
                                    List<class_3222> playerList=new ArrayList<>(players);
                                    for (class_3222 serverPlayer : playerList) {
                                        if(random.nextBoolean())controlAssignments.add(serverPlayer);
                                        else controlAssignments.addFirst(serverPlayer);
                                        ServerPlayNetworking.send(serverPlayer, new GameSignalS2CPayload(class_1267.field_5805));
                                    }
                                    return 0;
                                }
                                )
                )
        );
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                dispatcher.register(class_2170.method_9247("syncClients")
                                .executes((context) -> {
                                            controlAssignments.clear();
                                            class_2168 source = context.getSource();
                                            Collection<class_3222> players = PlayerLookup.all(source.method_9211());
                                            List<class_3222> playerList=new ArrayList<>(players);
                                            for (class_3222 serverPlayer : playerList) {
                                                ServerPlayNetworking.send(serverPlayer, new GameSignalS2CPayload(class_1267.field_5805));
                                            }
                                            return 0;
                                        }
                                )
                )

        );

    }
}
