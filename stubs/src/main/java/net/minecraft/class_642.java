package net.minecraft;

/** Stand-in for Minecraft's ServerInfo: the multiplayer server entry a client is connected to. */
public class class_642 {
}
