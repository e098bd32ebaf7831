package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's PlayerManager: the players online and the chat broadcast to them. */
public class class_3324 {
    public final List<class_3222> players = new ArrayList<>();
    /** Every message broadcast so far, as the server console logs them. */
    public final List<String> chat = new ArrayList<>();

    /** Broadcasts a chat message to every player. */
    public void method_43514(class_2561 message, boolean overlay) {
        chat.add(message.toString());
        System.out.println("[chat] " + message);
    }
}
