package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

/** Stand-in for Fabric API's ServerTickEvents. */
public class ServerTickEvents {
    /**
     * Has no invoker(), unlike Fabric's events.
     */
    public static final Event<StartTick> START_SERVER_TICK = new Event<>();

    public interface StartTick {
        void onStartTick(MinecraftServer server);
    }
}
