package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Stand-in for Fabric API's PayloadTypeRegistry: the codec of each payload type, one direction each. */
public class PayloadTypeRegistry {
    private static final PayloadTypeRegistry S2C = new PayloadTypeRegistry(), C2S = new PayloadTypeRegistry();
    private final Map<class_8710.class_9154<?>, class_9139<class_9129, ?>> codecs = new HashMap<>();

    public static PayloadTypeRegistry playS2C() {
        return S2C;
    }

    public static PayloadTypeRegistry playC2S() {
        return C2S;
    }

    public <T extends class_8710> class_8710.class_9154<T> register(class_8710.class_9154<T> id, class_9139<class_9129, T> codec) {
        if (codecs.putIfAbsent(id, codec) != null) throw new IllegalArgumentException(id.id() + " is registered already");
        return id;
    }

    /** Host: the payload's bytes, written through the codec of its type. */
    @SuppressWarnings("unchecked")
    public class_9129 write(class_8710 payload) {
        class_9129 bytes = new class_9129();
        ((class_9139<class_9129, class_8710>) codec(payload.method_56479())).encode(bytes, payload);
        return bytes;
    }

    /** Host: the payload of that type read back from its bytes. */
    public class_8710 read(class_8710.class_9154<?> id, class_9129 bytes) {
        return (class_8710) codec(id).decode(bytes);
    }

    private class_9139<class_9129, ?> codec(class_8710.class_9154<?> id) {
        class_9139<class_9129, ?> codec = codecs.get(id);
        if (codec == null) throw new IllegalArgumentException(id.id() + " is not a registered payload type");
        return codec;
    }
}
