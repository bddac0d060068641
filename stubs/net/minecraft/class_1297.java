// Stand-in for Minecraft 1.20.1's Entity (intermediary class_1297): a UUID, a world, a block position,
// whether it sneaks and its permission level.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
    private final class_1937 world;
    private final UUID uuid;
    public class_2338 blockPos = new class_2338(0, 0, 0);
    public boolean sneaking;
    public int permissionLevel;

    protected class_1297(class_1937 world, UUID uuid) {
        this.world = world;
        this.uuid = uuid;
    }

    public UUID method_5667() {
        return uuid;
    }

    public boolean method_5715() {
        return sneaking;
    }

    /**
     * Reads a set field, where Minecraft's Entity answers false.
     */
    public boolean method_5687(int level) {
        return permissionLevel >= level;
    }

    public class_2338 method_24515() {
        return blockPos;
    }

    public class_1937 method_37908() {
        return world;
    }
}
