/*
 * Defines a network payload that carries one string. Its identifier, type key and stream codec are
 * static constants, and method_56479 returns that type key.
 */
package org.torrelor.controlswap;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record PlayerYouAreControlleringS2CPayload(String uuid) implements class_8710 {
    public static final class_2960 GAME_SIGNAL_PAYLOAD_ID = class_2960.method_60655("controlswap", "game_signal");
    public static final class_8710.class_9154<PlayerYouAreControlleringS2CPayload> ID = new class_8710.class_9154<>(GAME_SIGNAL_PAYLOAD_ID);
    /**
     * The codec reads and writes the single uuid field through the record's accessor and canonical
     * constructor.
     */
    public static final class_9139<class_9129, PlayerYouAreControlleringS2CPayload> CODEC =
            class_9139.method_56434(class_9139.method_56431(""), PlayerYouAreControlleringS2CPayload::uuid, PlayerYouAreControlleringS2CPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
