/*
 * Drives the client side end to end. Claims or wand uses on the server send packets, tickClient
 * delivers them and advances the client timers, and CLIENT.render builds a frame whose vertices
 * drawn() reads back per texture. The tests cover claim outlines, scaled cubes, the first-corner
 * preview, and the crumbling and particles for blocks placed by non-owners. Host state is static
 * and shared, so each test works at its own coordinates to stay clear of the claims and blocks of
 * other tests.
 */
package silly.homak.ichorlandclaim;

import static org.junit.jupiter.api.Assertions.*;
import static silly.homak.ichorlandclaim.Host.*;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.*;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

import silly.homak.ichorlandclaim.client.ClientClaimPreview;
import silly.homak.ichorlandclaim.client.CubeRenderer;

class ClientJobsTest {
    /**
     * Reads the alpha at index 6 of the first vertex. Every vertex of a quad gets the same alpha
     * from the draw, so one vertex is enough.
     */
    static float alpha(List<float[]> vertices) {
        return vertices.get(0)[6];
    }

    @Test
    void claimOutlineIsShownOnTheClientFor50TicksFading() {
        class_3222 owner = player();
        playOnClient(owner);
        claim(owner, new class_2338(1000, 0, 0), new class_2338(1003, 1, 1));
        // One client tick delivers the outline packet. Rendering at delta 0 then gives an age of
        // 1, and with a 50-tick fade from the start the alpha is 1 - 1/50 = 49/50.
        tickClient(1);
        CLIENT.render(0);
        List<float[]> box = drawn("textures/claim3.png");
        assertEquals(6 * 2 * 4, box.size()); // six faces, seen from both sides
        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        for (float[] vertex : box) {
            minX = Math.min(minX, vertex[0]);
            maxX = Math.max(maxX, vertex[0]);
        }
        // The outline stands 0.001 outside the claim's block edges: the claim spans blocks x 1000
        // to 1003, whose faces run from 1000 to 1004.
        assertEquals(999.999f, minX, 1e-3);
        assertEquals(1004.001f, maxX, 1e-3);
        assertEquals(49 / 50f, alpha(box), 1e-4);
        tickClient(24);
        CLIENT.render(0.5f);
        // Age 25 plus half a tick gives 1 - 25.5/50 = 24.5/50.
        assertEquals(24.5f / 50, alpha(drawn("textures/claim3.png")), 1e-4);
        tickClient(25);
        CLIENT.render(0);
        // After 50 client ticks in all, the outline has expired.
        assertTrue(drawn("textures/claim3.png").isEmpty());
    }

    @Test
    void cubesScaleUpFromScaleStartAndExpire() {
        // Duration 10, no fade, alpha 0.5, and scaling from age 4 toward factor 3. Width 2 about x
        // 0 puts the x faces at ±1 while the scale is 1.
        CubeRenderer.scheduleClient(new class_243(0, 100, 0), 2, 2, 2, class_243.field_1353, 1, CubeRenderer.TextureFaceData.fromSingleTexture(new class_2960("ichorclaim", "textures/scaled.png")), 10, false, 0, true, 4, 3, 0.5f);
        CLIENT.render(0);
        List<float[]> cube = drawn("textures/scaled.png");
        assertEquals(6 * 4, cube.size());
        assertEquals(0.5f, alpha(cube));
        assertEquals(1, cube.stream().mapToDouble(v -> v[0]).max().getAsDouble(), 1e-5);
        tickClient(7);
        CLIENT.render(0);
        // At age 7 the scale is 1 + 2 * 3/6 = 2, so the x faces sit at ±2.
        assertEquals(2, drawn("textures/scaled.png").stream().mapToDouble(v -> v[0]).max().getAsDouble(), 1e-5);
        tickClient(3);
        CLIENT.render(0);
        // At age 10 the age equals the duration, so the cube is gone.
        assertTrue(drawn("textures/scaled.png").isEmpty());
    }

    @Test
    void firstCornerPreviewIsDrawnEachTickUntilTheSecondClick() {
        class_746 player = new class_746(CLIENT.field_1687, java.util.UUID.randomUUID());
        player.sneaking = true;
        useWand(player, new class_2338(5, 6, 7));
        // The first sneaking click records the corner that the preview draws around.
        assertEquals(new class_2338(5, 6, 7), ClientClaimPreview.clientFirstCorner);
        tickClient(3);
        CLIENT.render(0);
        List<float[]> preview = drawn("textures/claim1.png");
        assertEquals(2 * 6 * 4, preview.size()); // this tick's cube and the last tick's
        assertEquals(0.25f, alpha(preview));
        useWand(player, new class_2338(9, 9, 9));
        // The second click clears the corner, and two ticks later no preview cube is left.
        assertNull(ClientClaimPreview.clientFirstCorner);
        tickClient(2);
        CLIENT.render(0);
        assertTrue(drawn("textures/claim1.png").isEmpty());
    }

    @Test
    void blocksPlacedByNonOwnersCrumbleWithOutlineParticles() {
        class_3222 owner = player();
        class_3222 intruder = player();
        claim(owner, new class_2338(1100, 0, 0), new class_2338(1160, 2, 2));
        playOnClient(intruder);
        // The particle lifetime is hardness * 100 clamped to 20..300, giving 20, 150 and 300 here.
        // The blocks go to x 1100, 1101 and 1150.
        for (float hardness : new float[] {0.1f, 1.5f, 50}) {
            CLIENT.field_1687.particles.clear();
            class_2338 pos = new class_2338(1100 + (int) hardness, 1, 1);
            new class_1747(new class_2248(hardness, null), new class_1792.class_1793()).method_7712(new class_1750(WORLD, intruder, null, pos));
            tickClient(1);
            assertEquals(Math.max(20, Math.min((int) (hardness * 100), 300)), CLIENT.field_1687.particles.get(0).lifetime());
            assertEquals(8 * 2 * 8, CLIENT.field_1687.particles.size()); // 8 passes of restore and wisp, 8 corners each
        }
        // The owner is also sent the block outline.
        assertTrue(owner.packets.contains(IchorClaim.BLOCK_OUTLINE_PACKET));

        class_2338 placed = new class_2338(1101, 1, 1);
        int drops = WORLD.drops.size();
        // The hardness-1.5 block at 1101 crumbles over 150 server ticks, the same as its particle
        // lifetime.
        tickServer(75);
        assertEquals(5, WORLD.breakProgress.get(placed)); // 75 of 150 ticks
        assertFalse(WORLD.method_8320(placed).method_26215());
        tickServer(75);
        assertTrue(WORLD.method_8320(placed).method_26215());
        assertEquals(drops + 2, WORLD.drops.size()); // the 0.1 and 1.5 blocks crumbled with drops
        assertEquals(-1, WORLD.breakProgress.get(placed));

        class_2338 hard = new class_2338(1150, 1, 1);
        assertFalse(WORLD.method_8320(hard).method_26215());
        // The intruder's break of the hardness-50 block returns false, yet the block is gone
        // without a drop, and 200 more ticks do not bring it back.
        assertFalse(WORLD.method_30093(hard, true, intruder, 512));
        assertTrue(WORLD.method_8320(hard).method_26215());
        assertEquals(drops + 2, WORLD.drops.size());
        tickServer(200);
        assertTrue(WORLD.method_8320(hard).method_26215());
    }

    @Test
    void boxOutlinePacketSurroundsTheBoxWithParticles() {
        class_3222 player = player();
        playOnClient(player);
        CLIENT.field_1687.particles.clear();
        class_2540 buf = PacketByteBufs.create();
        buf.method_49068(new Vector3f(-3, 4, 10));
        buf.method_49068(new Vector3f(2, 2, 5));
        buf.writeInt(40);
        ServerPlayNetworking.send(player, IchorClaim.VOXELSHAPE_OUTLINE_PACKET, buf);
        tickClient(1);
        List<class_638.Particle> particles = CLIENT.field_1687.particles;
        // The same 2 × 8 × 8 layout as for crumbling blocks, and every particle has the 40-tick
        // lifetime taken from the packet.
        assertEquals(2 * 8 * 8, particles.size());
        assertTrue(particles.stream().allMatch(p -> p.lifetime() == 40));
        // The two vectors act as opposite corners in either order, giving x from -3 to 2, y from 2
        // to 4 and z from 5 to 10.
        assertEquals(-3, particles.stream().mapToDouble(p -> p.pos().field_1352).min().getAsDouble(), 1e-5);
        assertEquals(2, particles.stream().mapToDouble(p -> p.pos().field_1352).max().getAsDouble(), 1e-5);
        assertEquals(2, particles.stream().mapToDouble(p -> p.pos().field_1351).min().getAsDouble(), 1e-5);
        assertEquals(10, particles.stream().mapToDouble(p -> p.pos().field_1350).max().getAsDouble(), 1e-5);
    }
}
