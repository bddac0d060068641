// Stand-in for Minecraft 1.20.1's VoxelShape (intermediary class_265): one box.
package net.minecraft;

public record class_265(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public class_265 method_1096(double x, double y, double z) {
        return new class_265(minX + x, minY + y, minZ + z, maxX + x, maxY + y, maxZ + z);
    }
}
