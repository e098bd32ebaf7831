/*
 * Drives the mod's server side: @BeforeAll loads the entrypoints once, each test gets a new
 * server, and whatever the server sends a player lands in received under that player's name.
 * ControlSwap.controlAssignments is static and shared by all tests, so each test first runs start,
 * which clears and rebuilds it.
 */
package org.torrelor.controlswap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import host.Host;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_10185;
import net.minecraft.class_1267;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The server's jobs: the mod loaded from fabric.mod.json, players joining the stand-in server. */
class ControlSwapTest {
    static final class_10185 FORWARD_JUMP = new class_10185(true, false, false, false, true, false, false);
    static final GameSignalS2CPayload START_SIGNAL = new GameSignalS2CPayload(class_1267.field_5805);
    final MinecraftServer server = new MinecraftServer();
    final Map<String, List<class_8710>> received = new HashMap<>();

    @BeforeAll
    static void load() throws Exception {
        Host.load();
    }

    class_3222 join(String name, double x) {
        // The add method of this name's list becomes the player's connection, so every payload the
        // server sends the player is recorded there.
        return server.join(name, x, 64, 0, received.computeIfAbsent(name, n -> new ArrayList<>())::add);
    }

    /** Players join at x = 10, 20, ...; the ring that /start builds. */
    List<class_3222> start(String... names) {
        for (int i = 0; i < names.length; i++) join(names[i], 10 * (i + 1));
        server.runCommand("start");
        // Copied because later commands and respawns clear and refill the static ring.
        return List.copyOf(ControlSwap.controlAssignments);
    }

    List<class_8710> movements(class_3222 player) {
        // Drops the start signals and keeps only forwarded input.
        return received.get(player.name).stream().filter(SendMovementS2CPayload.class::isInstance).toList();
    }

    static class_10185 input(int i) {
        // Each index gives a different input, so a received payload shows which player sent it.
        return new class_10185(i == 0, i == 1, i == 2, false, true, false, i == 2);
    }

    @Test
    void payloadsCrossThroughTheirRegisteredCodecs() {
        // Fails unless onInitialize registered the codec and the decoded payload equals the one
        // written.
        for (class_8710 payload : List.of(new SendMovementS2CPayload(FORWARD_JUMP), START_SIGNAL))
            assertEquals(payload, PayloadTypeRegistry.playS2C().read(payload.method_56479(), PayloadTypeRegistry.playS2C().write(payload)));
        class_8710 payload = new SendMovementC2SPayload(FORWARD_JUMP);
        assertEquals(payload, PayloadTypeRegistry.playC2S().read(payload.method_56479(), PayloadTypeRegistry.playC2S().write(payload)));
    }

    @Test
    void startPutsEveryPlayerInTheRingOnceAndSignalsEach() {
        List<class_3222> ring = start("a", "b", "c");
        assertEquals(3, ring.size());
        assertEquals(Set.copyOf(server.method_3760().players), Set.copyOf(ring));
        for (class_3222 player : ring) assertEquals(List.of(START_SIGNAL), received.get(player.name));
    }

    @Test
    void inputGoesToTheNextPlayerAndTheLastOnesToTheFirst() {
        List<class_3222> ring = start("a", "b", "c");
        for (int i = 0; i < 3; i++) Host.input(ring.get(i), input(i));
        // For i = 2 the target is ring[(2 + 1) % 3] = ring[0], the wrap from last to first.
        for (int i = 0; i < 3; i++) assertEquals(List.of(new SendMovementS2CPayload(input(i))), movements(ring.get((i + 1) % 3)));
    }

    @Test
    void inputToAPlayerWhoLeftIsDroppedAndASenderOutsideTheRingDrivesTheFirst() {
        List<class_3222> ring = start("a", "b", "c");
        server.leave(ring.get(1));
        // ring[0]'s next is still ring[1], so the input is dropped because that player has left.
        Host.input(ring.get(0), FORWARD_JUMP);
        assertEquals(List.of(), movements(ring.get(1)));
        // late is not in the ring, so indexOf gives -1 and index 0 gets the input.
        Host.input(join("late", 50), FORWARD_JUMP);
        assertEquals(List.of(new SendMovementS2CPayload(FORWARD_JUMP)), movements(ring.get(0)));
    }

    @Test
    void syncClientsSignalsEveryoneAgainAndInputStillReachesTheNextPlayer() {
        List<class_3222> ring = start("a", "b");
        server.runCommand("syncClients");
        for (class_3222 player : ring) assertEquals(List.of(START_SIGNAL, START_SIGNAL), received.get(player.name));
        Host.input(ring.get(0), FORWARD_JUMP);
        // With two players each one's next is the other, whatever order start or syncClients used.
        assertEquals(List.of(new SendMovementS2CPayload(FORWARD_JUMP)), movements(ring.get(1)));
    }

    @Test
    void respawnReshufflesBroadcastsTheSwapMessagesInOrderAndTeleportsOnce() {
        start("a", "b", "c");
        class_3222 b = server.method_3760().players.get(1);
        for (int death = 0; death < 3; death++) {
            class_3222 old = b;
            b = server.respawn(old);
            assertTrue(ControlSwap.controlAssignments.contains(b));
            assertFalse(ControlSwap.controlAssignments.contains(old));
            // Each respawn broadcasts two lines, so death d fills chat indexes 2d and 2d + 1, with
            // the messages taken in list order.
            assertEquals(List.of("you died", ControlSwap.swapMessages.get(death)), server.method_3760().chat.subList(2 * death, 2 * death + 2));
            server.tick();
            // a stands at x = 10 and c at x = 30; b is never its own target.
            assertTrue(b.x == 10 || b.x == 30, "on a or c, not at the spawn point: " + b.x);
            b.x = 0;
            // The second tick must not move b, since the pending teleport was cleared after the
            // first.
            server.tick();
            assertEquals(0, b.x);
        }

        MinecraftServer alone = new MinecraftServer();
        class_3222 lone = alone.respawn(alone.join("lone", 10, 70, 10, payload -> {}));
        alone.tick();
        // No other player means no target, so lone stays at (0, 64, 0), where respawn put it, not
        // at its join point.
        assertEquals(List.of(0.0, 64.0, 0.0), List.of(lone.x, lone.y, lone.z));
    }
}
