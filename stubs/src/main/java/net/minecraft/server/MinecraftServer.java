package net.minecraft.server;

import java.util.UUID;
import java.util.function.Consumer;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2168;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_8710;

/** Stand-in for Minecraft's server: its players, commands, ticks and respawns, in one world. */
public class MinecraftServer {
    final class_3324 playerManager = new class_3324();
    final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    final class_3218 world = new class_3218();

    /** Builds the commands, as the server does when it starts. */
    public MinecraftServer() {
        for (CommandRegistrationCallback callback : CommandRegistrationCallback.EVENT.listeners())
            callback.register(dispatcher, null, null);
    }

    /** The player manager. */
    public class_3324 method_3760() {
        return playerManager;
    }

    /** Runs a console command; unknown input prints the dispatcher's error. */
    public void runCommand(String command) {
        try {
            dispatcher.execute(command, new class_2168(this));
        } catch (CommandSyntaxException e) {
            System.out.println(e.getMessage());
        }
    }

    public void tick() {
        for (ServerTickEvents.StartTick listener : ServerTickEvents.START_SERVER_TICK.listeners()) listener.onStartTick(this);
    }

    /** A player joins at that position; what it is sent goes to {@code connection}. */
    public class_3222 join(String name, double x, double y, double z, Consumer<class_8710> connection) {
        class_3222 player = new class_3222(this, name, UUID.nameUUIDFromBytes(name.getBytes()), world, x, y, z, connection);
        playerManager.players.add(player);
        return player;
    }

    public void leave(class_3222 player) {
        player.left = true;
        playerManager.players.remove(player);
    }

    /** The player dies and respawns: a new player, same name and UUID, at the spawn point takes its place. */
    public class_3222 respawn(class_3222 player) {
        class_3222 respawned = new class_3222(this, player.name, player.uuid, world, 0, 64, 0, player.connection);
        playerManager.players.set(playerManager.players.indexOf(player), respawned);
        for (ServerPlayerEvents.AfterRespawn listener : ServerPlayerEvents.AFTER_RESPAWN.listeners())
            listener.afterRespawn(player, respawned, false);
        return respawned;
    }
}
