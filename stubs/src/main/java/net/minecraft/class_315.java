package net.minecraft;

/** Stand-in for Minecraft's GameOptions: the movement and hotbar keys. */
public class class_315 {
    /**
     * All keys share one category, unlike Minecraft's movement and inventory ones.
     */
    static final class_304.class_11900 CATEGORY = class_304.class_11900.method_74698(class_2960.method_60655("minecraft", "keys"));

    /**
     * Only these keys; Minecraft has many more.
     */
    public final class_304 field_1894 = key("key.forward", "W");
    public final class_304 field_1881 = key("key.back", "S");
    public final class_304 field_1913 = key("key.left", "A");
    public final class_304 field_1849 = key("key.right", "D");
    public final class_304 field_1903 = key("key.jump", "SPACE");
    public final class_304 field_1832 = key("key.sneak", "LSHIFT");
    public final class_304 field_1867 = key("key.sprint", "LCTRL");
    /** The hotbar keys 1 ... 9. */
    public final class_304[] field_1839 = new class_304[9];

    {
        for (int slot = 1; slot <= 9; slot++) field_1839[slot - 1] = key("key.hotbar." + slot, String.valueOf(slot));
    }

    static class_304 key(String translationKey, String key) {
        class_304 binding = new class_304(translationKey, class_3675.class_307.field_1668, class_3675.key(key).method_1444(), CATEGORY);
        class_304.ALL.add(binding);
        return binding;
    }
}
