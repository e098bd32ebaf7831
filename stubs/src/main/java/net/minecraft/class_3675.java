package net.minecraft;

import java.util.Map;

/** Stand-in for Minecraft's InputUtil: keys by their keyboard codes. */
public class class_3675 {
    /** Named keys; a printable key's code is its character. */
    static final Map<String, Integer> NAMED = Map.of("unbound", -1, "SPACE", 32, "LSHIFT", 340, "LCTRL", 341);
    public static final class_306 field_16237 = new class_306(-1);

    /** The key of that name: W, A, 1, SPACE, LSHIFT ... */
    public static class_306 key(String name) {
        return new class_306(NAMED.getOrDefault(name, (int) name.charAt(0)));
    }

    /** A key, by its code. */
    public record class_306(int method_1444) {
        @Override
        public String toString() {
            return NAMED.entrySet().stream().filter(named -> named.getValue() == method_1444).map(Map.Entry::getKey)
                    .findFirst().orElse(String.valueOf((char) method_1444));
        }
    }

    /** Key type. */
    public enum class_307 {
        field_1668 // keyboard key
    }
}
