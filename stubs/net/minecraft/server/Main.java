// Stand-in for Minecraft 1.20.1's dedicated server launcher, as Fabric Loader starts it: calls the mod's
// entry points, starts a server on the world folder given, ticks it a few times, stops, and prints
// what it did, including the claims of the world's claims.json that the mod holds.
package net.minecraft.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.launch.Knot;
import net.minecraft.class_2338;
import silly.homak.ichorlandclaim.claim.ClaimManager;
import silly.homak.ichorlandclaim.claim.LandClaim;

public class Main {
    public static void main(String[] args) throws Exception {
        Path world = Path.of(args.length > 0 ? args[0] : "world");
        Files.createDirectories(world);
        Knot.invokeEntrypoints("main");
        // A dedicated server under Fabric Loader calls main and server entry points, never client
        // ones; this stub calls client ones.
        Knot.invokeEntrypoints("client");
        System.out.println("Entry points called: main, client");
        MinecraftServer server = new MinecraftServer(world);
        server.start();
        System.out.println("Server started on " + world.toAbsolutePath());
        Path claims = world.resolve("claims.json");
        if (Files.exists(claims)) {
            try (Reader reader = Files.newBufferedReader(claims)) {
                for (JsonElement entry : JsonParser.parseReader(reader).getAsJsonArray()) {
                    JsonArray c = entry.getAsJsonObject().getAsJsonArray("corner1");
                    LandClaim claim = ClaimManager.getClaimAt(new class_2338(c.get(0).getAsInt(), c.get(1).getAsInt(), c.get(2).getAsInt()));
                    System.out.println((claim != null ? "Claim loaded: " : "Not loaded: ") + entry);
                }
            }
        } else {
            System.out.println("No claims.json in this world yet");
        }
        for (int tick = 0; tick < 20; tick++) {
            server.tick();
        }
        System.out.println("Ticked 20 times; server stopped. Files in the world folder:");
        try (var files = Files.list(world)) {
            files.forEach(file -> System.out.println("  " + file.getFileName()));
        }
    }
}
