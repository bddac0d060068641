/*
 * Turns two opposite corners into the center and size that CubeRenderer's schedule methods take.
 * It supports three targets: one server player, the local client, or a server level. All three
 * methods do the same arithmetic, with a zero rotation vector and scale 1. They differ only in
 * which schedule method they call and in the first boolean flag, which is true for the player and
 * level versions and false for the client one. Duration and alpha come from the caller, and every
 * other trailing argument is a fixed constant.
 */
package silly.homak.ichorlandclaim.client;

import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class CubeUtils {
    /**
     * Corners may come in either order, because the center is a plain average and the sizes are
     * absolute differences. For example, (0,0,0) and (2,4,-6) give center (1,2,-3) and a size of 2
     * by 4 by 6.
     */
    public static void renderPlayerCubeBetweenCorners(class_3222 player, class_243 pos1, class_243 pos2, CubeRenderer.TextureFaceData textures, int duration, float alpha) {
        double centerX = (pos1.field_1352 + pos2.field_1352) / 2;
        double centerY = (pos1.field_1351 + pos2.field_1351) / 2;
        double centerZ = (pos1.field_1350 + pos2.field_1350) / 2;
        class_243 centerPos = new class_243(centerX, centerY, centerZ);

        float width = (float) Math.abs(pos1.field_1352 - pos2.field_1352);
        float height = (float) Math.abs(pos1.field_1351 - pos2.field_1351);
        float depth = (float) Math.abs(pos1.field_1350 - pos2.field_1350);

        class_243 rotation = class_243.field_1353;
        float scale = 1.0f;

        // The cube is queued for this one player only.
        CubeRenderer.scheduleForPlayer(player, centerPos, width, height, depth, rotation, scale, textures, duration, true, 0, false, 0, 1.0f, alpha);
    }

    /**
     * Uses the same arithmetic as the player version, but queues the cube through scheduleClient
     * and passes false for the first flag.
     */
    public static void renderClientCubeBetweenCorners(class_243 pos1, class_243 pos2, CubeRenderer.TextureFaceData textures, int duration, float alpha) {
        double centerX = (pos1.field_1352 + pos2.field_1352) / 2;
        double centerY = (pos1.field_1351 + pos2.field_1351) / 2;
        double centerZ = (pos1.field_1350 + pos2.field_1350) / 2;
        class_243 centerPos = new class_243(centerX, centerY, centerZ);

        float width = (float) Math.abs(pos1.field_1352 - pos2.field_1352);
        float height = (float) Math.abs(pos1.field_1351 - pos2.field_1351);
        float depth = (float) Math.abs(pos1.field_1350 - pos2.field_1350);

        class_243 rotation = class_243.field_1353;
        float scale = 1.0f;

        CubeRenderer.scheduleClient(centerPos, width, height, depth, rotation, scale, textures, duration, false, 0, false, 0, 1.0f, alpha);
    }

    /**
     * Uses the same arithmetic, but queues the cube for the given server level instead of for one
     * player.
     */
    public static void renderCommonCubeBetweenCorners(class_3218 level, class_243 pos1, class_243 pos2, CubeRenderer.TextureFaceData textures, int duration, float alpha) {
        double centerX = (pos1.field_1352 + pos2.field_1352) / 2;
        double centerY = (pos1.field_1351 + pos2.field_1351) / 2;
        double centerZ = (pos1.field_1350 + pos2.field_1350) / 2;
        class_243 centerPos = new class_243(centerX, centerY, centerZ);

        float width = (float) Math.abs(pos1.field_1352 - pos2.field_1352);
        float height = (float) Math.abs(pos1.field_1351 - pos2.field_1351);
        float depth = (float) Math.abs(pos1.field_1350 - pos2.field_1350);

        class_243 rotation = class_243.field_1353;
        float scale = 1.0f;

        CubeRenderer.scheduleCommon(level, centerPos, width, height, depth, rotation, scale, textures, duration, true, 0, false, 0, 1.0f, alpha);
    }
}
