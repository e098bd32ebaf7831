package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_10185;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3675;
import net.minecraft.class_638;
import net.minecraft.class_642;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.server.MinecraftServer;

/**
 * Stand-in for the host's part, the example that runs the mod: loads it from fabric.mod.json as Fabric Loader
 * does, starts the stand-in server and one local client connected to it, then runs console lines (see README).
 */
public class Host {
    /** The channel a remote player's client sends its movement input on, as the mod's client does. */
    static final class_8710.class_9154<?> MOVEMENT = new class_8710.class_9154<>(class_2960.method_60655("controlswap", "sendout_movement"));

    public final MinecraftServer server = new MinecraftServer();
    public final class_310 client = new class_310();
    final Map<String, class_3222> players = new LinkedHashMap<>();

    /** The local client's player, named {@code name}, joins as connected to a multiplayer server. */
    public Host(String name) {
        ClientPlayNetworking.player = join(name, 0, 64, 0, payload -> ClientPlayNetworking.receive(client, payload));
        client.serverInfo = new class_642();
        client.field_1687 = new class_638();
    }

    /** Creates and runs every "main" entrypoint, then every "client" one. */
    public static void load() throws Exception {
        for (Object entrypoint : entrypoints("main")) ((ModInitializer) entrypoint).onInitialize();
        for (Object entrypoint : entrypoints("client")) ((ClientModInitializer) entrypoint).onInitializeClient();
    }

    /** Runs the "fabric-datagen" entrypoints. */
    public static FabricDataGenerator datagen() throws Exception {
        FabricDataGenerator generator = new FabricDataGenerator();
        for (Object entrypoint : entrypoints("fabric-datagen")) ((DataGeneratorEntrypoint) entrypoint).onInitializeDataGenerator(generator);
        return generator;
    }

    /**
     * A kind missing from the file makes the loop throw on null, where Fabric Loader just yields
     * no entrypoints.
     */
    static List<Object> entrypoints(String kind) throws Exception {
        try (Reader json = new InputStreamReader(Host.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            List<Object> entrypoints = new ArrayList<>();
            // Each entry must be a plain class-name string built with its public no-argument
            // constructor; Fabric Loader also accepts object entries with an adapter and
            // class::member references, which fail here.
            for (JsonElement name : JsonParser.parseReader(json).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray(kind))
                entrypoints.add(Class.forName(name.getAsString()).getConstructor().newInstance());
            return entrypoints;
        }
    }

    public class_3222 join(String name, double x, double y, double z, Consumer<class_8710> connection) {
        class_3222 player = server.join(name, x, y, z, connection);
        players.put(name, player);
        return player;
    }

    public class_3222 respawn(class_3222 player) {
        class_3222 respawned = server.respawn(player);
        players.put(respawned.name, respawned);
        if (ClientPlayNetworking.player == player) ClientPlayNetworking.player = respawned;
        return respawned;
    }

    /** The sender's client sends that movement input to the server. */
    public static void input(class_3222 sender, class_10185 input) {
        class_9129 bytes = new class_9129();
        class_10185.field_54097.encode(bytes, input);
        ServerPlayNetworking.receive(sender, MOVEMENT, bytes);
    }

    /** One client tick, then one server tick. */
    public void tick() {
        client.tick();
        server.tick();
    }

    void run(String line) throws Exception {
        List<String> words = List.of(line.trim().split("\\s+"));
        switch (words.get(0)) {
            case "" -> {}
            case "join" -> join(words.get(1), Double.parseDouble(words.get(2)), Double.parseDouble(words.get(3)),
                    Double.parseDouble(words.get(4)), payload -> System.out.println(words.get(1) + " <- " + payload));
            case "leave" -> server.leave(player(words.get(1)));
            case "press", "release" -> class_304.onKey(class_3675.key(words.get(1).toUpperCase()), words.get(0).equals("press"));
            case "input" -> {
                boolean[] down = new boolean[class_10185.NAMES.length];
                for (int i = 0; i < down.length; i++) down[i] = words.contains(class_10185.NAMES[i]);
                input(player(words.get(1)), new class_10185(down[0], down[1], down[2], down[3], down[4], down[5], down[6]));
            }
            case "respawn" -> respawn(player(words.get(1)));
            case "tick" -> tick();
            case "keys" -> class_304.ALL.forEach(binding ->
                    System.out.println(binding.translationKey + " " + binding.boundKey + (binding.pressed ? " pressed" : "")));
            case "players" -> players.values().forEach(player ->
                    System.out.println(player.name + " " + player.x + " " + player.y + " " + player.z + (player.method_14239() ? " left" : "")));
            case "datagen" -> System.out.println("packs made: " + datagen().packs.size());
            default -> {
                if (line.startsWith("/")) server.runCommand(line.substring(1).trim());
                else System.out.println("unknown line: " + line);
            }
        }
    }

    class_3222 player(String name) {
        class_3222 player = players.get(name);
        if (player == null) throw new IllegalArgumentException("no player " + name);
        return player;
    }

    public static void main(String[] args) throws Exception {
        load();
        Host host = new Host(args.length > 0 ? args[0] : "player");
        System.out.println("Server started; " + host.players.keySet() + " connected. Reading console lines.");
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null; ) {
            try {
                host.run(line);
            } catch (Exception e) {
                System.out.println("error: " + e.getMessage());
            }
        }
    }
}
