package net.minecraft;

import java.io.ByteArrayOutputStream;

/** Stand-in for Minecraft's RegistryByteBuf: the bytes a payload is written to and read back from. */
public class class_9129 {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private int read;

    public void writeByte(int value) {
        written.write(value);
    }

    public byte readByte() {
        return written.toByteArray()[read++];
    }
}
