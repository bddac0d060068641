/*
 * Sends timed, textured boxes from the server to clients and draws them there. scheduleCommon
 * sends one packet per player in a world, and scheduleForPlayer writes every field in a fixed
 * order. The client receiver reads the fields back in that same order and hands them to
 * scheduleClient on the client thread, which stamps each cube with the current client tick. Each
 * client tick drops the cubes whose age has reached their duration. Each frame, draw rebuilds the
 * faces from the age plus the partial tick and queues them with QuadRenderer.
 */
package silly.homak.ichorlandclaim.client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4587;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Textured cubes shown in the world for a number of ticks. The server sends a cube to clients; each
 * client keeps its live cubes, counts them down every client tick and draws them every frame, centred,
 * rotated (degrees about x, y, z) and scaled. With fade, alpha falls to 0 from fadeStart to the end; with
 * scaleUp, the scale grows toward scale * scaleFactor from scaleStart to the end.
 */
public class CubeRenderer {
    private static final class_2960 CUBE_PACKET = new class_2960("ichorclaim", "cube");
    /**
     * Live cubes on this client. The receiver adds to this list only through client.execute, and
     * the tick and render callbacks run on the client thread too, so one thread changes it.
     */
    private static final List<Cube> CUBES = new ArrayList<>();
    // The axis each face looks along, in the face order of TextureFaceData; even faces look the negative way.
    private static final int[] FACE_AXIS = {1, 1, 2, 2, 0, 0};
    /**
     * Ticks counted by this client since init. startTick and age are measured against it, so it
     * has no relation to the server's tick count.
     */
    private static long clientTicks;

    /**
     * One texture per face, in the order down, up, north, south, west, east. Double-sided faces are also
     * drawn facing inward, so the cube is seen from inside too.
     */
    public record TextureFaceData(class_2960[] textures, boolean doubleSided) {
        public static TextureFaceData fromSingleTexture(class_2960 texture) {
            return fromSingleTexture(texture, false);
        }

        public static TextureFaceData fromSingleTexture(class_2960 texture, boolean doubleSided) {
            class_2960[] textures = new class_2960[6];
            Arrays.fill(textures, texture);
            return new TextureFaceData(textures, doubleSided);
        }
    }

    private record Cube(class_243 center, float width, float height, float depth, class_243 rotation, float scale,
                        TextureFaceData textures, int duration, boolean fade, int fadeStart, boolean scaleUp,
                        int scaleStart, float scaleFactor, float alpha, long startTick) {}

    public static void init() {
        ClientPlayNetworking.registerGlobalReceiver(CUBE_PACKET, (client, handler, buf, responseSender) -> {
            // Read in the order scheduleForPlayer writes.
            class_243 center = readVec(buf);
            float width = buf.readFloat();
            float height = buf.readFloat();
            float depth = buf.readFloat();
            class_243 rotation = readVec(buf);
            float scale = buf.readFloat();
            class_2960[] textures = new class_2960[6];
            // Exactly six texture strings are read before the double-sided flag, so a sent
            // TextureFaceData must hold six textures for the later fields to line up.
            for (int face = 0; face < 6; face++) {
                textures[face] = new class_2960(buf.method_19772());
            }
            TextureFaceData faceData = new TextureFaceData(textures, buf.readBoolean());
            int duration = buf.readInt();
            boolean fade = buf.readBoolean();
            int fadeStart = buf.readInt();
            boolean scaleUp = buf.readBoolean();
            int scaleStart = buf.readInt();
            float scaleFactor = buf.readFloat();
            float alpha = buf.readFloat();
            // Network receivers run off the client thread, so the cube is added from there
            // instead, keeping the unsynchronised list on one thread.
            client.execute(() -> scheduleClient(center, width, height, depth, rotation, scale, faceData, duration, fade, fadeStart, scaleUp, scaleStart, scaleFactor, alpha));
        });
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            clientTicks++;
            // A cube lives while its age is below its duration. For example, with duration 10 and
            // a start at tick t, it is drawn through tick t+9 and removed at the end of tick t+10.
            // A duration of 0 or less goes on the first tick.
            CUBES.removeIf(cube -> clientTicks - cube.startTick() >= cube.duration());
        });
        WorldRenderEvents.AFTER_TRANSLUCENT.register(context -> {
            class_243 camera = context.camera().method_19326();
            for (Cube cube : CUBES) {
                // The age includes the partial tick, so fade and scale change smoothly between
                // ticks instead of stepping.
                draw(context.matrixStack(), camera, cube, clientTicks - cube.startTick() + context.tickDelta());
            }
        });
    }

    /**
     * Only players currently in the given world receive the cube.
     */
    public static void scheduleCommon(class_3218 world, class_243 center, float width, float height, float depth, class_243 rotation, float scale, TextureFaceData textures, int duration, boolean fade, int fadeStart, boolean scaleUp, int scaleStart, float scaleFactor, float alpha) {
        for (class_3222 player : world.method_18456()) {
            scheduleForPlayer(player, center, width, height, depth, rotation, scale, textures, duration, fade, fadeStart, scaleUp, scaleStart, scaleFactor, alpha);
        }
    }

    /**
     * The write order here defines the packet layout, and the receiver in init must read the same
     * fields in the same order.
     */
    public static void scheduleForPlayer(class_3222 player, class_243 center, float width, float height, float depth, class_243 rotation, float scale, TextureFaceData textures, int duration, boolean fade, int fadeStart, boolean scaleUp, int scaleStart, float scaleFactor, float alpha) {
        class_2540 buf = PacketByteBufs.create();
        writeVec(buf, center);
        buf.writeFloat(width);
        buf.writeFloat(height);
        buf.writeFloat(depth);
        writeVec(buf, rotation);
        buf.writeFloat(scale);
        for (class_2960 texture : textures.textures()) {
            buf.method_10814(texture.toString());
        }
        buf.writeBoolean(textures.doubleSided());
        buf.writeInt(duration);
        buf.writeBoolean(fade);
        buf.writeInt(fadeStart);
        buf.writeBoolean(scaleUp);
        buf.writeInt(scaleStart);
        buf.writeFloat(scaleFactor);
        buf.writeFloat(alpha);
        ServerPlayNetworking.send(player, CUBE_PACKET, buf);
    }

    public static void scheduleClient(class_243 center, float width, float height, float depth, class_243 rotation, float scale, TextureFaceData textures, int duration, boolean fade, int fadeStart, boolean scaleUp, int scaleStart, float scaleFactor, float alpha) {
        // Stamping the current client tick makes the age start at zero.
        CUBES.add(new Cube(center, width, height, depth, rotation, scale, textures, duration, fade, fadeStart, scaleUp, scaleStart, scaleFactor, alpha, clientTicks));
    }

    private static void draw(class_4587 matrices, class_243 camera, Cube cube, float age) {
        float alpha = cube.alpha();
        // Fade example with duration 50, fadeStart 0 and alpha 1: at age 24.5 the factor is 1 -
        // 24.5/50 = 0.51. The divisor is floored at 1, so a fadeStart at or past the duration
        // cannot divide by zero or go negative. The factor is clamped at 0, and nothing fades at
        // exactly fadeStart because the test is strict.
        if (cube.fade() && age > cube.fadeStart()) {
            alpha *= Math.max(0, 1 - (age - cube.fadeStart()) / Math.max(1, cube.duration() - cube.fadeStart()));
        }
        float scale = cube.scale();
        if (cube.scaleUp() && age > cube.scaleStart()) {
            // Scale example with scale 1, scaleFactor 3, scaleStart 4 and duration 10: at age 7
            // the scale is 1 + 2 * min(1, 3/6) = 2. The min caps growth at scaleFactor, which is
            // reached only at the duration.
            scale *= 1 + (cube.scaleFactor() - 1) * Math.min(1, (age - cube.scaleStart()) / Math.max(1, cube.duration() - cube.scaleStart()));
        }
        matrices.method_22903();
        // The offsets are relative to the camera, because the world render stack has the camera at
        // its origin.
        matrices.method_22904(cube.center().field_1352 - camera.field_1352, cube.center().field_1351 - camera.field_1351, cube.center().field_1350 - camera.field_1350);
        // Degrees become radians. The rotation comes after the translation and before the scale,
        // so the box turns about its own centre.
        matrices.method_22907(new Quaternionf().rotationXYZ((float) Math.toRadians(cube.rotation().field_1352), (float) Math.toRadians(cube.rotation().field_1351), (float) Math.toRadians(cube.rotation().field_1350)));
        // Stretches the unit cube, whose corners sit at ±0.5, by width, height and depth times the
        // animated scale. For example, width 2 at scale 2 puts the x faces at ±2.
        matrices.method_22905(scale * cube.width(), scale * cube.height(), scale * cube.depth());
        for (int face = 0; face < 6; face++) {
            // Faces 0 and 1 lie across axis 1, faces 2 and 3 across axis 2, and faces 4 and 5
            // across axis 0. Odd faces sit at +0.5.
            int axis = FACE_AXIS[face];
            boolean positive = face % 2 == 1;
            // Corners of the unit cube's face, counter-clockwise as seen from outside.
            Vector3f[] outward = new Vector3f[4];
            for (int corner = 0; corner < 4; corner++) {
                float[] point = new float[3];
                point[axis] = positive ? 0.5f : -0.5f;
                // The other two axes sweep the square as corner 0 (-,-), 1 (+,-), 2 (+,+), 3
                // (-,+). Negative faces store these reversed, so both kinds wind counter-clockwise
                // from outside.
                point[(axis + 1) % 3] = corner == 1 || corner == 2 ? 0.5f : -0.5f;
                point[(axis + 2) % 3] = corner >= 2 ? 0.5f : -0.5f;
                outward[positive ? corner : 3 - corner] = new Vector3f(point);
            }
            class_2960 texture = cube.textures().textures()[face];
            QuadRenderer.drawQuad(matrices, texture, outward, alpha);
            if (cube.textures().doubleSided()) {
                // Reversing the corners flips the winding and therefore the computed normal, which
                // makes the face visible from inside.
                QuadRenderer.drawQuad(matrices, texture, new Vector3f[] {outward[3], outward[2], outward[1], outward[0]}, alpha);
            }
        }
        // Popping the entry pushed before the transforms lets the next cube start from the
        // untouched stack.
        matrices.method_22909();
    }

    /**
     * Writes x, y, z as doubles; readVec reads them back in the same order.
     */
    private static void writeVec(class_2540 buf, class_243 vec) {
        buf.writeDouble(vec.field_1352);
        buf.writeDouble(vec.field_1351);
        buf.writeDouble(vec.field_1350);
    }

    private static class_243 readVec(class_2540 buf) {
        return new class_243(buf.readDouble(), buf.readDouble(), buf.readDouble());
    }
}
