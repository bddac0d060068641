// Stand-in for Minecraft 1.20.1's WorldSavePath (intermediary class_5218): a path inside the world folder.
package net.minecraft;

public record class_5218(String relativePath) {
    public static final class_5218 field_24188 = new class_5218(".");
}
