package net.minecraft;

/** Stand-in for Minecraft's Difficulty. */
public enum class_1267 {
    /**
     * Only two of Minecraft's four difficulties.
     */
    field_5801, // PEACEFUL
    field_5805; // EASY

    public static final class_9139<class_9129, class_1267> field_60664 = new class_9139<>() {
        public class_1267 decode(class_9129 buf) {
            return values()[buf.readByte()];
        }

        public void encode(class_9129 buf, class_1267 value) {
            buf.writeByte(value.ordinal());
        }
    };
}
