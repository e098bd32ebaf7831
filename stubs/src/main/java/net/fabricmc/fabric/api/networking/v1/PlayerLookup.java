package net.fabricmc.fabric.api.networking.v1;

import java.util.Collection;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** Stand-in for Fabric API's PlayerLookup. */
public class PlayerLookup {
    /** The players online. */
    public static Collection<class_3222> all(MinecraftServer server) {
        return server.method_3760().players;
    }
}
