/*
 * Checks the mod's client side through a host with alice as the local client and bob on the same
 * server: @BeforeAll loads the entrypoints, joins bob, runs start and ticks so the swap signal is
 * applied. The fixtures are static and shared, so a test that changes bindings, serverInfo or the
 * world puts them back before it ends.
 */
package org.torrelor.controlswap.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import host.Host;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_10185;
import net.minecraft.class_1267;
import net.minecraft.class_304;
import net.minecraft.class_315;
import net.minecraft.class_3222;
import net.minecraft.class_3675;
import net.minecraft.class_638;
import net.minecraft.class_642;
import net.minecraft.class_8710;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.torrelor.controlswap.GameSignalS2CPayload;
import org.torrelor.controlswap.SendMovementS2CPayload;

/** The client's jobs: the mod loaded from fabric.mod.json; alice's client and bob on the server, started. */
class ControlSwapClientTest {
    static Host host;
    static class_315 options;
    static class_3222 bob;
    static final List<class_8710> bobReceived = new ArrayList<>();

    @BeforeAll
    static void start() throws Exception {
        Host.load();
        host = new Host("alice");
        options = host.client.field_1690;
        // With only alice and bob in the ring, input from either one goes to the other.
        bob = host.join("bob", 10, 64, 0, bobReceived::add);
        host.server.runCommand("start");
        host.tick();
    }

    static void key(String key, boolean down) {
        class_304.onKey(class_3675.key(key), down);
        // Each key change is followed by one host tick, so the client's tick work has run before
        // the assertions.
        host.tick();
    }

    static SendMovementS2CPayload forward(boolean down) {
        return new SendMovementS2CPayload(new class_10185(down, false, false, false, false, false, false));
    }

    @Test
    void startMovesTheMovementKeysOntoTheModsBindings() {
        String[] names = {"foward", "back", "left", "right", "jump", "sneak", "sprint"};
        String[] keys = {"W", "S", "A", "D", "SPACE", "LSHIFT", "LCTRL"};
        class_304[] game = {options.field_1894, options.field_1881, options.field_1913, options.field_1849,
                options.field_1903, options.field_1832, options.field_1867};
        for (int i = 0; i < names.length; i++) {
            String name = "key.controlswap." + names[i];
            assertEquals(class_3675.key(keys[i]), class_304.ALL.stream().filter(b -> b.translationKey.equals(name)).findFirst().orElseThrow().boundKey);
            // Every game movement binding is left on the same class_3675.field_16237 key after
            // start.
            assertEquals(class_3675.field_16237, game[i].boundKey);
        }
    }

    @Test
    void anotherSignalPutsTheKeysBackAndTheGameKeysGetTheirPressesAgain() {
        // A signal carrying field_5801 instead of start's field_5805 undoes the swap.
        ServerPlayNetworking.send(ClientPlayNetworking.player, new GameSignalS2CPayload(class_1267.field_5801));
        host.tick();
        assertEquals(List.of("1", "2", "3", "4", "5", "6", "7", "8", "9"), Stream.of(options.field_1839).map(binding -> binding.boundKey.toString()).toList());
        key("W", true);
        assertTrue(options.field_1894.method_1434());
        key("W", false);
        assertFalse(options.field_1894.method_1434());
        // Runs start again so the other tests find the keys swapped as @BeforeAll left them.
        host.server.runCommand("start");
        host.tick();
    }

    @Test
    void pressedKeysAreSentOncePerChangeOnlyWhileConnected() {
        key("W", true);
        // The extra tick while W stays down sends nothing, so bob gets one payload per change, not
        // one per tick.
        host.tick();
        key("W", false);
        assertEquals(List.of(forward(true), forward(false)), bobReceived.stream().filter(SendMovementS2CPayload.class::isInstance).toList());

        // Without serverInfo nothing is sent, so the count stays at the two from above.
        host.client.serverInfo = null;
        key("W", true);
        key("W", false);
        host.client.serverInfo = new class_642();
        assertEquals(2, bobReceived.stream().filter(SendMovementS2CPayload.class::isInstance).count());
    }

    @Test
    void arrivingInputPressesTheGameKeysAndIsIgnoredWithoutAWorld() {
        // Input sent as bob is forwarded to alice, the only other player in the ring; its first
        // and last flags press forward and sprint.
        Host.input(bob, new class_10185(true, false, false, false, false, false, true));
        host.tick();
        assertTrue(options.field_1894.method_1434() && options.field_1867.method_1434());
        assertFalse(options.field_1832.method_1434() || options.field_1881.method_1434());

        // With field_1687 null the incoming sneak input is ignored, so forward stays pressed and
        // sneak stays released.
        host.client.field_1687 = null;
        Host.input(bob, new class_10185(false, false, false, false, false, true, false));
        host.tick();
        host.client.field_1687 = new class_638();
        assertTrue(options.field_1894.method_1434());
        assertFalse(options.field_1832.method_1434());
    }

    @Test
    void dataGenerationCreatesItsPack() throws Exception {
        // The data-generation entrypoints create exactly one pack.
        assertEquals(1, Host.datagen().packs.size());
    }
}
