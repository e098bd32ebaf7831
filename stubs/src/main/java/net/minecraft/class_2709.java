package net.minecraft;

/** Stand-in for Minecraft's PositionFlag: which teleport coordinates are relative (none is used here). */
public enum class_2709 {
}
