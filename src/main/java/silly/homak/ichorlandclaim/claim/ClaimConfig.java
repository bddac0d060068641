/*
 * Loads the claim size limit from a JSON file in the world save directory when the server starts.
 * Each load first resets to the defaults, then reads the file if it exists, and otherwise writes
 * the defaults out so the owner has a file to edit. getMaxVolume returns whatever the last load
 * left in place.
 */
package silly.homak.ichorlandclaim.claim;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

/**
 * The server owner's settings, kept in <world>/ichorclaim.json and written with the defaults when absent.
 */
public class ClaimConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static Settings settings = new Settings();

    private static class Settings {
        // Largest claim in blocks, counting both corner blocks on each axis.
        int maxVolume = 100000;
    }

    public static void load(MinecraftServer server) {
        File file = server.method_27050(class_5218.field_24188).resolve("ichorclaim.json").toFile();
        // Resetting first stops a second load, for another world, from keeping the previous
        // values. A file that parses to null, such as an empty one, leaves these defaults.
        settings = new Settings();
        if (file.exists()) {
            try (FileReader reader = new FileReader(file)) {
                Settings loaded = GSON.fromJson(reader, Settings.class);
                if (loaded != null) {
                    settings = loaded;
                }
            } catch (IOException e) {
                // On a read error the defaults set above stay in force.
                e.printStackTrace();
            }
        } else {
            try (FileWriter writer = new FileWriter(file)) {
                GSON.toJson(settings, writer);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static int getMaxVolume() {
        return settings.maxVolume;
    }
}
