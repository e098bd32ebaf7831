package net.minecraft;

/** Stand-in for Minecraft's PlayerInput: which movement keys are down. */
public record class_10185(boolean comp_3159, boolean comp_3160, boolean comp_3161, boolean comp_3162,
                          boolean comp_3163, boolean comp_3164, boolean comp_3165) {
    public static final String[] NAMES = {"forward", "backward", "left", "right", "jump", "sneak", "sprint"};

    public static final class_9139<class_9129, class_10185> field_54097 = new class_9139<>() {
        public class_10185 decode(class_9129 buf) {
            return new class_10185(buf.readByte() != 0, buf.readByte() != 0, buf.readByte() != 0, buf.readByte() != 0,
                    buf.readByte() != 0, buf.readByte() != 0, buf.readByte() != 0);
        }

        // One byte per key; Minecraft packs all seven into one.
        public void encode(class_9129 buf, class_10185 input) {
            for (boolean down : input.keys()) buf.writeByte(down ? 1 : 0);
        }
    };

    boolean[] keys() {
        return new boolean[] {comp_3159, comp_3160, comp_3161, comp_3162, comp_3163, comp_3164, comp_3165};
    }

    /**
     * Keys down by name, or none, unlike Minecraft's.
     */
    @Override
    public String toString() {
        StringBuilder down = new StringBuilder();
        for (int i = 0; i < NAMES.length; i++) if (keys()[i]) down.append(' ').append(NAMES[i]);
        return down.isEmpty() ? "none" : down.substring(1);
    }
}
