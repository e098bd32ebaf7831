package net.minecraft;

/** Stand-in for Minecraft's MutableText: a literal text and its format. */
public class class_5250 implements class_2561 {
    final String string;
    class_124 format;

    class_5250(String string) {
        this.string = string;
    }

    /** The same text in that format. */
    public class_5250 method_27692(class_124 format) {
        this.format = format;
        return this;
    }

    @Override
    public String toString() {
        return string;
    }
}
