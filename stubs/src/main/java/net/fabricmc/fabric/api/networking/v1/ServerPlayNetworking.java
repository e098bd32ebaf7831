package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;

/** Stand-in for Fabric API's ServerPlayNetworking: payloads between the server and each player's client. */
public class ServerPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        RECEIVERS.put(id, handler);
    }

    /** Sends a payload of a registered type to the player's client, as bytes through its codec. */
    public static void send(class_3222 player, class_8710 payload) {
        PayloadTypeRegistry registry = PayloadTypeRegistry.playS2C();
        player.connection.accept(registry.read(payload.method_56479(), registry.write(payload)));
    }

    /** Host: the bytes of a payload of that type arrive from the player's client. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void receive(class_3222 sender, class_8710.class_9154<?> id, class_9129 bytes) {
        class_8710 payload = PayloadTypeRegistry.playC2S().read(id, bytes);
        PlayPayloadHandler handler = RECEIVERS.get(id);
        if (handler != null) handler.receive(payload, (Context) () -> sender);
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        /** The player who sent the payload. */
        class_3222 player();
    }
}
