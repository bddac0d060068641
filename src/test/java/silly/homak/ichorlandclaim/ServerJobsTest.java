/*
 * Checks the server half of the mod against the shared Host. It covers registrations and woven
 * mixins, the tick scheduler, claims surviving a restart, wand messages and limits, undoing breaks
 * by non-owners, explosions, and the ClaimManager rules. Many expected numbers are traced from the
 * mod's rules, such as a restore delay of 60 ticks plus twice the block's hardness. Each test
 * claims its own region, so the shared claim list and world do not make one test depend on
 * another.
 */
package silly.homak.ichorlandclaim;

import static org.junit.jupiter.api.Assertions.*;
import static silly.homak.ichorlandclaim.Host.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

import silly.homak.ichorlandclaim.claim.ClaimManager;
import silly.homak.ichorlandclaim.claim.LandClaim;
import silly.homak.ichorlandclaim.client.IchorParticleRegistry;

class ServerJobsTest {
    /**
     * A hardness-1.5 filler block, whose restore delay is 60 + 2 * 1.5 = 63 ticks.
     */
    static final class_2248 STONE = new class_2248(1.5f, null);

    static class_2338 pos(int x, int y, int z) {
        return new class_2338(x, y, z);
    }

    static String lastMessage(class_1657 player) {
        // Returns the text of the last chat message sent to the player.
        return ((class_5250) player.messages.get(player.messages.size() - 1)).string;
    }

    @Test
    void modLoadsWithItsRegistrationsAndWovenMixins() {
        assertSame(IchorClaim.CLAIM_WAND, class_7923.field_41178.entries.get(new class_2960("ichorclaim", "claim_wand")));
        assertSame(IchorParticleRegistry.RESTORE_PARTICLE.get(), class_7923.field_41180.entries.get(new class_2960("ichorclaim", "restore")));
        assertTrue(ServerPlayNetworking.getGlobalReceivers().contains(new class_2960("test", "test")));
        assertTrue(ClientPlayNetworking.getGlobalReceivers().containsAll(List.of(IchorClaim.BLOCK_OUTLINE_PACKET, IchorClaim.VOXELSHAPE_OUTLINE_PACKET)));
        for (Class<?> target : List.of(class_1937.class, class_1927.class, class_1747.class, class_3225.class)) {
            // A method whose name holds "$" shows that a mixin merged a handler into the target
            // class.
            assertTrue(Arrays.stream(target.getDeclaredMethods()).anyMatch(m -> m.getName().contains("$")), target + " woven");
        }
        int[] runs = {0};
        // Due at the current tick + 2, so the task has not run after one tick and runs on the
        // second.
        TickSchedulerServer.schedule(2, () -> runs[0]++);
        tickServer(1);
        assertEquals(0, runs[0]);
        tickServer(1);
        assertEquals(1, runs[0]);
    }

    @Test
    void claimsPersistAcrossARestart() throws Exception {
        class_3222 owner = player();
        class_3222 friend = player();
        claim(owner, pos(100, 0, 0), pos(103, 2, 3));
        ClaimManager.trustPlayer(owner.method_5667(), friend.method_5667());
        Path restarted = Files.createTempDirectory("restarted");
        // The copy is taken before the removal, so it keeps both owners. Removing the claim then
        // shows that the restart loads the copied file and not the claims still in memory.
        Files.copy(WORLD_DIR.resolve("claims.json"), restarted.resolve("claims.json"));
        ClaimManager.removeClaim(ClaimManager.getClaimAt(pos(101, 1, 1)));
        assertNull(ClaimManager.getClaimAt(pos(101, 1, 1)));

        // A second server fires SERVER_STARTED again, which reloads the claims from the new
        // directory and writes a default ichorclaim.json there.
        new MinecraftServer(restarted).start();
        LandClaim loaded = ClaimManager.getClaimAt(pos(101, 1, 1));
        // The owner comes first in the owner list, then the trusted friend.
        assertEquals(List.of(owner.method_5667(), friend.method_5667()), loaded.getOwners());
        assertEquals(pos(103, 2, 3), loaded.getCorner2());
        assertTrue(Files.exists(restarted.resolve("ichorclaim.json")));
    }

    @Test
    void wandCreatesAClaimAndSendsItsOutlineToThePlayersOfTheWorld() {
        class_3222 owner = player();
        class_3222 other = player();
        // Corners given in reverse order still make a claim that covers the box between them.
        claim(owner, pos(200, 5, 0), pos(198, 3, 2));
        assertEquals("Land claim created!", lastMessage(owner));
        assertEquals(class_124.field_1060, ((class_5250) owner.messages.get(0)).style.color());
        assertTrue(ClaimManager.getClaimAt(pos(199, 4, 1)).isOwner(owner.method_5667()));
        assertTrue(owner.packets.contains(new class_2960("ichorclaim", "cube")));
        // Both players received the same packets, because the outline goes to every player in the
        // world.
        assertEquals(owner.packets, other.packets);
    }

    @Test
    void wandRefusesOversizedAndDuplicateClaimsAndNeedsSneaking() {
        class_3222 owner = player();
        claim(owner, pos(300, 0, 0), pos(400, 10, 100));
        // The volume counts both corner blocks: 101 × 11 × 101 = 112211, which is above the
        // default limit of 100000.
        assertEquals("Claim creation failed. Selection size (112211 blocks) exceeds the 100000 block limit.", lastMessage(owner));
        assertNull(ClaimManager.getClaimAt(pos(300, 0, 0)));

        claim(owner, pos(300, 0, 0), pos(302, 1, 2));
        // The same box with its corners swapped is refused as a duplicate.
        claim(owner, pos(302, 1, 2), pos(300, 0, 0));
        assertEquals("A claim already exists here.", lastMessage(owner));
        assertEquals(class_124.field_1061, ((class_5250) owner.messages.get(2)).style.color());

        owner.sneaking = false;
        // Without sneaking the wand passes and sends no message, so the count stays at 3: the
        // failure, the creation and the duplicate.
        assertEquals(class_1269.field_5811, useWand(owner, pos(310, 0, 0)));
        assertEquals(3, owner.messages.size());
    }

    @Test
    void wandTooltipHasTwoGreyLines() {
        List<class_2561> tooltip = new ArrayList<>();
        IchorClaim.CLAIM_WAND.method_7851(new class_1799(IchorClaim.CLAIM_WAND), WORLD, tooltip, null);
        assertEquals(2, tooltip.size());
        assertEquals("Sneak + Use on a block to mark a location", ((class_5250) tooltip.get(0)).string);
        assertEquals(class_124.field_1063, ((class_5250) tooltip.get(1)).style.color());
    }

    @Test
    void nonOwnerBreaksAreUndoneAndRestoredWithBlockEntityData() {
        class_3222 owner = player();
        class_3222 intruder = player();
        claim(owner, pos(500, 0, 0), pos(503, 3, 3));
        class_2338 lectern = pos(501, 1, 1);
        WORLD.method_8501(lectern, class_2246.field_16330.method_9564());
        class_2487 page = new class_2487();
        page.method_10569("Page", 7);
        WORLD.method_8321(lectern).method_11014(page);

        assertFalse(WORLD.method_30093(lectern, true, intruder, 512));
        assertTrue(WORLD.method_8320(lectern).method_26215());
        assertNull(WORLD.method_8321(lectern));
        // The lectern's restore takes 60 + 2 * 2.5 = 65 ticks, so it is still air at tick 64 and
        // comes back on tick 65.
        tickServer(64); // 60 + 2 * 2.5 = 65 ticks
        assertTrue(WORLD.method_8320(lectern).method_26215());
        int sounds = WORLD.sounds.size();
        tickServer(1);
        assertSame(class_2246.field_16330.method_9564(), WORLD.method_8320(lectern));
        // The block entity data saved at the break comes back, so Page is 7 again, and one sound
        // plays.
        assertEquals(7, WORLD.method_8321(lectern).method_38244().method_10550("Page"));
        assertEquals(sounds + 1, WORLD.sounds.size());

        // The interaction manager passes no entity, so the player it records decides; with no known
        // player the break is blocked; owners and breaks outside claims go through with drops.
        List<class_2338> stones = List.of(pos(502, 1, 1), pos(502, 2, 1), pos(502, 2, 2), pos(510, 2, 2));
        stones.forEach(p -> WORLD.method_8501(p, STONE.method_9564()));
        int drops = WORLD.drops.size();
        assertFalse(new class_3225(intruder).method_14266(stones.get(0)));
        assertFalse(WORLD.method_30093(stones.get(1), true, null, 512));
        assertTrue(new class_3225(owner).method_14266(stones.get(2)));
        assertTrue(new class_3225(intruder).method_14266(stones.get(3)));
        // Only the owner's break and the break outside the claim dropped items.
        assertEquals(drops + 2, WORLD.drops.size());
        tickServer(63); // 60 + 2 * 1.5
        // After 63 ticks both stones broken by the intruder and by the unknown breaker are back,
        // while the owner's stays broken.
        assertSame(STONE.method_9564(), WORLD.method_8320(stones.get(0)));
        assertSame(STONE.method_9564(), WORLD.method_8320(stones.get(1)));
        assertTrue(WORLD.method_8320(stones.get(2)).method_26215());
    }

    @Test
    void explosionsSpareClaimsUnlessTheOwnerCausedThem() {
        class_3222 owner = player();
        claim(owner, pos(600, 0, 0), pos(601, 0, 0));
        List<class_2338> blocks = List.of(pos(600, 0, 0), pos(601, 0, 0), pos(602, 0, 0));
        blocks.forEach(p -> WORLD.method_8501(p, STONE.method_9564()));
        WORLD.method_8501(pos(600, 0, 0), class_2246.field_16330.method_9564());
        class_2487 page = new class_2487();
        page.method_10569("Page", 3);
        WORLD.method_8321(pos(600, 0, 0)).method_11014(page);

        // A power-1 blast at x 601 with no causing entity. Only the unclaimed block at 602 stays
        // in its affected list.
        class_1927 explosion = new class_1927(WORLD, null, 601, 0, 0, 1, new ArrayList<>());
        explosion.method_8348();
        explosion.method_8350(true);
        assertEquals(List.of(pos(602, 0, 0)), explosion.method_8346());
        // All three blocks are air right after the blast; the two claimed ones wait for their
        // restore.
        blocks.forEach(p -> assertTrue(WORLD.method_8320(p).method_26215()));
        tickServer(64); // 60 + 2 * 2.5 for the lectern, 60 + 2 * 1.5 for stone
        assertSame(STONE.method_9564(), WORLD.method_8320(pos(601, 0, 0)));
        // At tick 64 the stone, due at 63, is back, but the lectern, due at 65, is not.
        assertTrue(WORLD.method_8320(pos(600, 0, 0)).method_26215());
        tickServer(1);
        assertEquals(3, WORLD.method_8321(pos(600, 0, 0)).method_38244().method_10550("Page"));
        // The unclaimed block at 602 is never restored.
        assertTrue(WORLD.method_8320(pos(602, 0, 0)).method_26215());

        class_1927 ownExplosion = new class_1927(WORLD, owner, 601, 0, 0, 1, new ArrayList<>());
        ownExplosion.method_8348();
        ownExplosion.method_8350(true);
        // When the owner causes the blast, the claimed blocks are not spared and the block at 601
        // is destroyed.
        assertEquals(2, ownExplosion.method_8346().size());
        assertTrue(WORLD.method_8320(pos(601, 0, 0)).method_26215());
    }

    @Test
    void testPacketPutsALecternWhereAnOperatorMayInteract() {
        class_3222 sender = player();
        class_3222 owner = player();
        claim(owner, pos(700, 0, 0), pos(700, 0, 0));
        playOnClient(sender);
        sender.blockPos = pos(705, 0, 0);
        ClientPlayNetworking.send(new class_2960("test", "test"), PacketByteBufs.create());
        tickServer(1);
        // With no permission level, the test packet placed nothing.
        assertTrue(WORLD.method_8320(pos(705, 0, 0)).method_26215());
        sender.permissionLevel = 2;
        ClientPlayNetworking.send(new class_2960("test", "test"), PacketByteBufs.create());
        tickServer(1);
        sender.blockPos = pos(700, 0, 0);
        ClientPlayNetworking.send(new class_2960("test", "test"), PacketByteBufs.create());
        tickServer(1);
        // At level 2, the send made at 705, outside any claim, placed a lectern with its block
        // entity. The send made inside the owner's claim at 700 placed nothing.
        assertSame(class_2246.field_16330.method_9564(), WORLD.method_8320(pos(705, 0, 0)));
        assertInstanceOf(class_3722.class, WORLD.method_8321(pos(705, 0, 0)));
        assertTrue(WORLD.method_8320(pos(700, 0, 0)).method_26215());
    }

    @Test
    void claimManagerCallsAndOwnerRules() {
        class_3222 owner = player();
        class_3222 friend = player();
        assertFalse(ClaimManager.hasClaim(owner.method_5667()));
        claim(owner, pos(803, 0, 3), pos(800, 2, 0));
        LandClaim claim = ClaimManager.getClaimOwnedBy(owner.method_5667());
        assertTrue(ClaimManager.hasClaim(owner.method_5667()));
        // Both corners count as inside, because the bounds are inclusive on every axis.
        for (class_2338 inside : List.of(pos(800, 0, 0), pos(803, 2, 3), pos(801, 1, 2))) {
            assertSame(claim, ClaimManager.getClaimAt(inside));
        }
        // One step past each face, on each axis, is outside.
        for (class_2338 outside : List.of(pos(799, 1, 1), pos(804, 1, 1), pos(801, 3, 1), pos(801, 1, -1), pos(801, 1, 4), pos(801, -1, 1))) {
            assertNull(ClaimManager.getClaimAt(outside), outside.toString());
        }
        assertFalse(ClaimManager.canInteract(friend, pos(801, 1, 1)));
        assertTrue(ClaimManager.canInteract(friend, pos(810, 1, 1)));
        assertTrue(ClaimManager.trustPlayer(owner.method_5667(), friend.method_5667()));
        // Trusting the same player twice returns false the second time.
        assertFalse(ClaimManager.trustPlayer(owner.method_5667(), friend.method_5667()));
        assertTrue(ClaimManager.canInteract(friend, pos(801, 1, 1)));
        assertTrue(ClaimManager.untrustPlayer(owner.method_5667(), friend.method_5667()));
        // Untrusting the owner returns false, and the owner stays an owner.
        assertFalse(ClaimManager.untrustPlayer(owner.method_5667(), owner.method_5667()));
        assertTrue(claim.isOwner(owner.method_5667()));
        assertTrue(ClaimManager.removeClaim(claim));
        // Removing a claim that is already gone returns false.
        assertFalse(ClaimManager.removeClaim(claim));
        assertNull(ClaimManager.getClaimAt(pos(801, 1, 1)));
    }
}
