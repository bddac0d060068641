package silly.homak.ichorlandclaim.client;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Draws textured quads. The quads given during a frame are kept and drawn together at the end of the
 * world render, so their translucent faces blend over everything else.
 */
public class QuadRenderer {
    /**
     * Filled by drawQuad during a frame and emptied in the LAST handler.
     */
    private static final List<Quad> QUADS = new ArrayList<>();
    // Full block and sky light, and no damage overlay.
    private static final int FULL_BRIGHT = 0xF000F0;
    private static final int NO_OVERLAY = 0xA0000;
    /**
     * Texture coordinates for corners 0 to 3, so each quad shows the whole texture.
     */
    private static final float[][] UV = {{0, 1}, {1, 1}, {1, 0}, {0, 0}};

    private record Quad(class_2960 texture, Matrix4f position, Matrix3f normalMatrix, Vector3f[] corners, float alpha) {}

    public static void init() {
        WorldRenderEvents.LAST.register(context -> {
            for (Quad quad : QUADS) {
                draw(context.consumers(), quad);
            }
            // The queue is cleared each frame, so callers must queue their quads again every
            // frame, as CubeRenderer does.
            QUADS.clear();
        });
    }

    /**
     * Queues one quad with the current transform; its four corners go counter-clockwise as seen from the
     * side that is drawn.
     */
    public static void drawQuad(class_4587 matrices, class_2960 texture, Vector3f[] corners, float alpha) {
        class_4587.class_4665 entry = matrices.method_23760();
        // The matrices are copied because the caller pops or changes the stack before LAST runs.
        QUADS.add(new Quad(texture, new Matrix4f(entry.method_23761()), new Matrix3f(entry.method_23762()), corners, alpha));
    }

    private static void draw(class_4597 consumers, Quad quad) {
        class_4588 buffer = consumers.getBuffer(class_1921.method_23580(quad.texture()));
        Vector3f[] c = quad.corners();
        // Cross product of the first two edges. Counter-clockwise corners make it point toward the
        // drawn side.
        Vector3f normal = new Vector3f(c[1]).sub(c[0]).cross(new Vector3f(c[2]).sub(c[0])).normalize();
        for (int i = 0; i < 4; i++) {
            buffer.method_22918(quad.position(), c[i].x, c[i].y, c[i].z)
                    .method_22915(1, 1, 1, quad.alpha())
                    .method_22913(UV[i][0], UV[i][1])
                    .method_22922(NO_OVERLAY)
                    .method_22916(FULL_BRIGHT)
                    .method_23763(quad.normalMatrix(), normal.x, normal.y, normal.z)
                    .method_1344();
        }
    }
}
