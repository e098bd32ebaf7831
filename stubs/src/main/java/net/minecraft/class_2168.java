package net.minecraft;

import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's ServerCommandSource: who runs a command, on which server. */
public record class_2168(MinecraftServer method_9211) {
}
