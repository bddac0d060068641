// Stand-in for Minecraft 1.20.1's VoxelShapes (intermediary class_259).
package net.minecraft;

public class class_259 {
    /**
     * Nothing is checked here; Minecraft throws IllegalArgumentException when a minimum exceeds
     * its maximum.
     */
    public static class_265 method_1081(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return new class_265(minX, minY, minZ, maxX, maxY, maxZ);
    }
}
