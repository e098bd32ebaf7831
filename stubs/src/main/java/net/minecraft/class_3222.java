package net.minecraft;

import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's ServerPlayerEntity: a player on the server, with its connection to its client. */
public class class_3222 {
    public final String name;
    public final UUID uuid;
    final MinecraftServer server;
    /** Where the payloads sent to this player go: its client. */
    public final Consumer<class_8710> connection;
    public class_3218 world;
    public double x, y, z;
    public boolean left;

    public class_3222(MinecraftServer server, String name, UUID uuid, class_3218 world, double x, double y, double z, Consumer<class_8710> connection) {
        this.server = server;
        this.name = name;
        this.uuid = uuid;
        this.connection = connection;
        method_48105(world, x, y, z, Set.of(), 0, 0, false);
    }

    /** Whether the player has left. */
    public boolean method_14239() {
        return left;
    }

    /** The player's command source. */
    public class_2168 method_64396() {
        return new class_2168(server);
    }

    /** The player's UUID as a string. */
    public String method_5845() {
        return uuid.toString();
    }

    public class_3218 method_51469() {
        return world;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    /** Teleports the player; returns whether it did. */
    public boolean method_48105(class_3218 world, double x, double y, double z, Set<class_2709> flags, float yaw, float pitch, boolean resetCamera) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        return true;
    }

    @Override
    public String toString() {
        return name;
    }
}
