/*
 * Runs a server-side game in which each player's input is forwarded to another player, with the
 * players arranged in a ring. The static controlAssignments list is the shared state. The start
 * and syncClients commands and every respawn rebuild it, and the packet receiver reads it to find
 * where to send each incoming movement payload. A respawn also schedules a teleport through two
 * one-slot arrays that the next tick handler uses up. It then posts two chat lines, the second
 * picked by a respawn counter.
 */
package org.torrelor.controlswap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1267;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ControlSwap implements ModInitializer {
    public static final String MOD_ID = "controlswap";

    // This logger is used to write text to the console and the log file.
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Ring order for input forwarding; the last entry forwards to the first. Rebuilt from scratch
     * on every respawn and by the start and syncClients commands.
     */
    static List<class_3222> controlAssignments = new ArrayList<>();
    /**
     * Indexed by respawn number. There are twelve entries, so from the twelfth respawn on the last
     * one is shown every time.
     */
    static final List<String> swapMessages = new ArrayList<>() {{
        add("You died, but keep inventory is on and you got teleported back to your friends. That's boring, so all the " +
                "controls have been swapped again. Enjoy!");
        add("Another death. Swap again.");
        add("Swap!");
        add("Switcheroo.");
        add("You know what happens now.");
        add("I'm getting a little bit tired of this.");
        add("Switcherirotirocheroo.");
        add("There are only so many custom messages to burn through.");
        add("SWAP SWITCH SHUFFLE SWAP SWITCH SHUFFLE SWAP SWITCH SHUFFLE SWAP SWITCH SHUFFLE SWAP SWITCH SHUFFLE " +
                "SWAP SWITCH SHUFFLE SWAP SWITCH SHUFFLE SWAP SWITCH SHUFFLE SWAP SWITCH SHUFFLE SWAP SWITCH SHUFFLE " +
                "SWAP SWITCH SHUFFLE SWAP SWITCH SHUFFLE SWAP SWITCH SHUFFLE SWAP SWITCH SHUFFLE SWAP SWITCH SHUFFLE " +
                "SWAP SWITCH SHUFFLE SWAP SWITCH SHUFFLE SWAP SWITCH SHUFFLE SWAP SWITCH SHUFFLE SWAP SWITCH SHUFFLE");
        add("Canonically my name is Toaster btw. Because you are toast. It's also a kitchen appliances reference.");
        add("You know, it's a good thing you've made it to eleven deaths because otherwise all my writing would " +
                "have gone to waste.");
        add("Ok");
    }};

    @Override
    public void onInitialize() {
        // Each payload type is registered before any of them is sent or received; the C2S movement
        // type is the one the receiver below handles.
        PayloadTypeRegistry.playS2C().register(SendMovementS2CPayload.ID, SendMovementS2CPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(SendMovementC2SPayload.ID, SendMovementC2SPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(GameSignalS2CPayload.ID, GameSignalS2CPayload.CODEC);

        ServerPlayNetworking.registerGlobalReceiver(SendMovementC2SPayload.ID, (payload, context) -> {
            // forward the sender's input to the next player in the assignment list
            try {
                // indexOf gives -1 for a sender missing from the ring, so that input goes to index
                // 0. With an empty ring, get(0) throws and the catch drops the payload.
                int originPlayerIndex = controlAssignments.indexOf(context.player());
                int assignedPlayerIndex = originPlayerIndex + 1;
                // Wraps the ring: with three players, input from index 2 goes to index 0.
                if (assignedPlayerIndex == controlAssignments.size())
                    assignedPlayerIndex = 0;
                class_3222 assignedPlayer = controlAssignments.get(assignedPlayerIndex);

                // Input is forwarded only when method_14239 is false for the receiving player;
                // otherwise the payload is dropped.
                if (!assignedPlayer.method_14239()) {
                    ServerPlayNetworking.send(assignedPlayer, new SendMovementS2CPayload(payload.input()));
                }
            }
            catch (Exception ignored) {}
        });

        // One-slot arrays let the lambdas below change values they capture. The respawn handler
        // fills them, and the tick handler reads and clears them.
        class_3222[] tpThisPlayer = { null };
        class_3222[] tpToThisPlayer = { null };
        // Respawns so far: picks the next swap message, the last one repeating once all are used.
        int[] swapCount = { 0 };

        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            // Cleared first, so a player who has left since the last rebuild is not kept in the
            // ring.
            controlAssignments.clear();

            // collect all online players
            var server = newPlayer.method_64396().method_9211();
            Collection<class_3222> players = PlayerLookup.all(server);

            // assign controls
            Random random = new Random();

            List<class_3222> playerList = new ArrayList<>(players);
            // Each player is appended or put in front at random, which gives a random ring. For
            // players A, B, C with the choices append, front, append, the ring is B, A, C.
            for (class_3222 serverPlayer : playerList) {
                if (random.nextBoolean())
                    controlAssignments.add(serverPlayer);
                else
                    controlAssignments.addFirst(serverPlayer);

                // Every online player gets the same signal that the start command sends.
                ServerPlayNetworking.send(serverPlayer, new GameSignalS2CPayload(class_1267.field_5805));
            }

            // schedule a teleport to another random player
            tpThisPlayer[0] = newPlayer;
            // The respawned player is removed by comparing method_5845 values, so it can't be
            // picked as its own teleport target.
            playerList.removeIf(p -> p.method_5845().equals(newPlayer.method_5845()));
            // When no other player is online, no target is set and the tick handler returns early.
            if (!playerList.isEmpty()) {
                tpToThisPlayer[0] = playerList.get(random.nextInt(playerList.size()));
            }

            server.method_3760().method_43514(class_2561.method_43470("you died").method_27692(class_124.field_1075), false);
            // swapCount is read and then raised. The first respawn shows index 0, and Math.min
            // holds the index at 11, the last message, from the twelfth respawn on.
            server.method_3760().method_43514(class_2561.method_43470(swapMessages.get(Math.min(swapCount[0]++, swapMessages.size() - 1))).method_27692(class_124.field_1075), false);
        });

        ServerTickEvents.START_SERVER_TICK.register((server) -> {
            // Both slots must be set, so the teleport runs at the first tick start after the
            // respawn handler.
            if (tpThisPlayer[0] == null || tpToThisPlayer[0] == null)
                return;

            // Moves the respawned player using the target's method_51469, method_23317,
            // method_23318 and method_23321 values as they are at this tick.
            tpThisPlayer[0].method_48105(tpToThisPlayer[0].method_51469(),
                    tpToThisPlayer[0].method_23317(),
                    tpToThisPlayer[0].method_23318(),
                    tpToThisPlayer[0].method_23321(),
                    Set.of(),
                    0, 0,
                    false);
            // Clearing both slots makes the teleport run once per respawn.
            tpThisPlayer[0] = null;
            tpToThisPlayer[0] = null;
        });

        // Builds the same random ring and sends the same signal as a respawn, but with no
        // teleport, no chat lines and no change to swapCount.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(class_2170.method_9247("start")
                .executes(context -> {
                    controlAssignments.clear();

                    class_2168 source = context.getSource();
                    Collection<class_3222> players = PlayerLookup.all(source.method_9211());

                    // assign controls
                    Random random = new Random();

                    List<class_3222> playerList = new ArrayList<>(players);
                    for (class_3222 serverPlayer : playerList) {
                        if (random.nextBoolean())
                            controlAssignments.add(serverPlayer);
                        else
                            controlAssignments.addFirst(serverPlayer);

                        ServerPlayNetworking.send(serverPlayer, new GameSignalS2CPayload(class_1267.field_5805));
                    }

                    return 0;
                })));

        // Rebuilds the ring without shuffling, so input flows in PlayerLookup order: each player's
        // input goes to the next player, and the last player's to the first.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(class_2170.method_9247("syncClients")
                .executes(context -> {
                    controlAssignments.clear();

                    class_2168 source = context.getSource();
                    Collection<class_3222> players = PlayerLookup.all(source.method_9211());

                    List<class_3222> playerList = new ArrayList<>(players);
                    // Puts every online player back in the ring, in the order found, and sends each the
                    // same signal as the start command.
                    for (class_3222 serverPlayer : playerList) {
                        controlAssignments.add(serverPlayer);
                        ServerPlayNetworking.send(serverPlayer, new GameSignalS2CPayload(class_1267.field_5805));
                    }

                    return 0;
                })));
    }
}
