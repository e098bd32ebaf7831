package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for Minecraft's KeyBinding: a bound key and whether it is pressed. */
public class class_304 {
    /** The game's keys. */
    public static final List<class_304> ALL = new ArrayList<>();
    /** The key map that key presses go through. */
    static final Map<class_3675.class_306, class_304> BY_KEY = new HashMap<>();

    public final String translationKey;
    public class_3675.class_306 boundKey;
    public boolean pressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.translationKey = translationKey;
        boundKey = new class_3675.class_306(code);
        BY_KEY.put(boundKey, this);
    }

    /** Binds it to a key. */
    public void method_1422(class_3675.class_306 key) {
        boundKey = key;
    }

    public boolean method_1434() {
        return pressed;
    }

    public void method_23481(boolean pressed) {
        this.pressed = pressed;
    }

    /** Rebuilds the key map from each binding's key. */
    public static void method_1426() {
        BY_KEY.clear();
        for (class_304 binding : ALL) BY_KEY.put(binding.boundKey, binding);
    }

    /** Host: a physical key goes down or up, reaching the binding the key map holds for it. */
    public static void onKey(class_3675.class_306 key, boolean down) {
        class_304 binding = BY_KEY.get(key);
        if (binding != null) binding.pressed = down;
    }

    /** A key category. */
    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
