/*
 * Carries one class_10185 input as a class_8710 payload whose id path is move_player under
 * ControlSwap.MOD_ID. The client's receiver copies the input's seven flags into shared state and
 * presses the matching vanilla movement bindings from them.
 */
package org.torrelor.controlswap;

import net.minecraft.class_10185;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record SendMovementS2CPayload(class_10185 input)
        implements class_8710
{

    public static final class_2960 SEND_MOVEMENT_PAYLOAD_ID = class_2960.method_60655(ControlSwap.MOD_ID, "move_player");
    public static final class_8710.class_9154<SendMovementS2CPayload> ID = new class_8710.class_9154<>(SEND_MOVEMENT_PAYLOAD_ID);
    public static final class_9139<class_9129, SendMovementS2CPayload> CODEC = class_9139.method_56434(
            class_10185.field_54097, SendMovementS2CPayload::input, SendMovementS2CPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
