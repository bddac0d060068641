/*
 * Builds, once per test JVM, the shared setup the tests run against. It runs the mod's main and
 * client entry points, starts a server on a temporary world directory, and attaches a client world
 * in the overworld. The helpers make players, let the client act as one of them, click with the
 * wand, and step server or client ticks. State carries over between tests.
 */
package silly.homak.ichorlandclaim;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.fabricmc.loader.launch.Knot;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1921;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4588;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;

/** The mod as the stand-in host joins it: entry points called once, a started server and a client. */
final class Host {
    static final Path WORLD_DIR;
    static final MinecraftServer SERVER;
    static final class_3218 WORLD;
    static final class_310 CLIENT = class_310.method_1551();

    static {
        try {
            WORLD_DIR = Files.createTempDirectory("world");
            // The entry points run before the server starts, so the mod's SERVER_STARTED listener
            // fires inside SERVER.start() and loads the config and claims from WORLD_DIR.
            Knot.invokeEntrypoints("main");
            Knot.invokeEntrypoints("client");
        } catch (Exception e) {
            // Any failure here stops the class from loading, so every test that uses Host fails
            // with it.
            throw new ExceptionInInitializerError(e);
        }
        SERVER = new MinecraftServer(WORLD_DIR);
        SERVER.start();
        WORLD = SERVER.method_3847(class_1937.field_25179);
        CLIENT.server = SERVER;
        CLIENT.field_1687 = new class_638(class_1937.field_25179);
    }

    static class_3222 player() {
        class_3222 player = new class_3222(WORLD, UUID.randomUUID());
        // Adding the player to the world's list is what lets sends to all the world's players
        // reach this player.
        WORLD.players.add(player);
        return player;
    }

    /** Makes this client the one that plays as the given server player. */
    static void playOnClient(class_3222 player) {
        CLIENT.field_1724 = new class_746(CLIENT.field_1687, player.method_5667());
    }

    static class_1269 useWand(class_1657 player, class_2338 pos) {
        return IchorClaim.CLAIM_WAND.method_7884(new class_1838(player.method_37908(), player, new class_1799(IchorClaim.CLAIM_WAND), pos));
    }

    static void claim(class_3222 owner, class_2338 corner1, class_2338 corner2) {
        // The wand acts only while the player sneaks, and the two uses set the two corners in
        // order.
        owner.sneaking = true;
        useWand(owner, corner1);
        useWand(owner, corner2);
    }

    static void tickServer(int ticks) {
        for (int i = 0; i < ticks; i++) {
            SERVER.tick();
        }
    }

    static void tickClient(int ticks) {
        for (int i = 0; i < ticks; i++) {
            CLIENT.tick();
        }
    }

    /** The vertices the last frame drew with this mod texture. */
    static List<float[]> drawn(String texture) {
        // Returns an empty list when nothing used this texture in the last frame.
        class_4588 buffer = CLIENT.buffers.get(new class_1921(new class_2960("ichorclaim", texture)));
        return buffer == null ? List.of() : buffer.vertices;
    }
}
