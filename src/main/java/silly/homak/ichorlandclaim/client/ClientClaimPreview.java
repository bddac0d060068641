/*
 * Draws a translucent textured cube around the block in clientFirstCorner on every client tick
 * while a world is loaded. This class only reads the field, and a null value stops the preview.
 */
package silly.homak.ichorlandclaim.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2960;

public class ClientClaimPreview {
    /**
     * Null means no preview. While it is non-null, a new cube is queued on each client tick.
     */
    public static class_2338 clientFirstCorner = null;

    public static void init() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (clientFirstCorner != null && client.field_1687 != null) {
                // Slightly larger than the block so the preview does not z-fight with its faces
                class_243 pos1 = new class_243(clientFirstCorner.method_10263()-0.001, clientFirstCorner.method_10264()-0.001, clientFirstCorner.method_10260()-0.001);
                // The box is padded by 0.001 on each side. For example, corner (3,64,-2) gives
                // pos1 (2.999,63.999,-2.001) and pos2 (4.001,65.001,-0.999), which is a 1.002
                // cube.
                class_243 pos2 = new class_243(clientFirstCorner.method_10263()+1.001, clientFirstCorner.method_10264()+1.001, clientFirstCorner.method_10260()+1.001);

                CubeRenderer.TextureFaceData faceData = CubeRenderer.TextureFaceData.fromSingleTexture(new class_2960("ichorclaim", "textures/claim1.png"));
                // Each tick queues a new cube with duration 2 and alpha 0.25, so once the field
                // turns null, no further cubes are queued.
                CubeUtils.renderClientCubeBetweenCorners(pos1, pos2, faceData, 2, 0.25f);
            }
        });
    }
}
