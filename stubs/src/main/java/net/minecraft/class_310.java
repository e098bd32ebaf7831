package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

/** Stand-in for Minecraft's MinecraftClient: its options, its world and the server it is connected to. */
public class class_310 {
    public final class_315 field_1690 = new class_315();
    /** The world, null while none is loaded. */
    public class_638 field_1687;
    /** The multiplayer server entry, null in singleplayer. */
    public class_642 serverInfo;

    public class_642 method_1558() {
        return serverInfo;
    }

    /** Host: one client tick. */
    public void tick() {
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) listener.onEndTick(this);
    }
}
