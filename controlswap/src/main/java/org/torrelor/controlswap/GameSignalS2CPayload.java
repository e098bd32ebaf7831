/*
 * Wraps one class_1267 value as a class_8710 payload that the client receives under ID. The
 * client's handler starts a swap when the value is class_1267.field_5805 and stops one for any
 * other value.
 */
package org.torrelor.controlswap;

import net.minecraft.class_1267;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record GameSignalS2CPayload(class_1267 gameSignal) implements class_8710
{
    public static final class_2960 GAME_SIGNAL_PAYLOAD_ID = class_2960.method_60655("controlswap", "game_signal");
    public static final class_8710.class_9154<GameSignalS2CPayload> ID = new class_8710.class_9154<>(GAME_SIGNAL_PAYLOAD_ID);
    public static final class_9139<class_9129, GameSignalS2CPayload> CODEC = class_9139.method_56434(
            class_1267.field_60664, GameSignalS2CPayload::gameSignal, GameSignalS2CPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
