package net.minecraft;

/** Stand-in for Minecraft's Text. */
public interface class_2561 {
    /** A literal text. */
    static class_5250 method_43470(String string) {
        return new class_5250(string);
    }
}
