/*
 * Implements a wand item that turns two sneak-clicks on blocks into a land claim. On the logical
 * server, the first click stores the block position under the player's UUID in a static map. The
 * second click removes it, checks the box volume against ClaimConfig, registers the claim through
 * ClaimManager and spawns a textured cube outline via CubeUtils. On the client the same clicks
 * only toggle ClientClaimPreview.clientFirstCorner. Non-sneaking use falls through to the default
 * item behaviour, and the tooltip describes the two-click flow.
 */
package silly.homak.ichorlandclaim.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_3218;

import org.jetbrains.annotations.Nullable;

import silly.homak.ichorlandclaim.claim.ClaimConfig;
import silly.homak.ichorlandclaim.claim.ClaimManager;
import silly.homak.ichorlandclaim.client.ClientClaimPreview;
import silly.homak.ichorlandclaim.client.CubeRenderer;
import silly.homak.ichorlandclaim.client.CubeUtils;

public class ClaimWand extends class_1792 {
    /**
     * Pending first corners keyed by player UUID, shared across every world on the server; an
     * entry lives from a player's first sneak-click until their next one, whatever that second
     * click's outcome.
     */
    private static final Map<UUID, class_2338> SERVER_FIRST_CORNERS = new HashMap<>();

    public ClaimWand(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        class_1657 player = context.method_8036();
        // Without a player there is no one to own the claim or to key the corner map, so the use
        // is passed on unhandled.
        if (player == null) return class_1269.field_5811;

        context.method_8041();

        if (player.method_5715()) {
            class_2338 clickedPos = context.method_8037();
            // The client keeps its own first corner for preview only; it toggles like the server's
            // map, set on odd clicks and cleared on even ones.
            if (world.method_8608()) {
                if (ClientClaimPreview.clientFirstCorner == null) {
                    ClientClaimPreview.clientFirstCorner = clickedPos.method_10062();
                } else {
                    ClientClaimPreview.clientFirstCorner = null;
                }
            } else {
                UUID uuid = player.method_5667();
                // First click: the immutable copy keeps later changes to a mutable clicked
                // position from altering the stored corner.
                if (!SERVER_FIRST_CORNERS.containsKey(uuid)) {
                    SERVER_FIRST_CORNERS.put(uuid, clickedPos.method_10062());
                } else {
                    // Second click: the entry is removed before any checks, so a failed size check
                    // or a rejected claim still resets the selection and the next click starts a
                    // new one.
                    class_2338 corner1 = SERVER_FIRST_CORNERS.remove(uuid);
                    class_2338 corner2 = clickedPos.method_10062();

                    // Sizes count blocks inclusively, hence the +1; corners (0,64,0) and (2,65,3)
                    // give 3*2*4 = 24 blocks. Computing in long keeps the product of far-apart
                    // corners from overflowing before it is compared with the int limit.
                    long sizeX = Math.abs(corner1.method_10263() - corner2.method_10263()) + 1;
                    long sizeY = Math.abs(corner1.method_10264() - corner2.method_10264()) + 1;
                    long sizeZ = Math.abs(corner1.method_10260() - corner2.method_10260()) + 1;
                    long volume = sizeX * sizeY * sizeZ;
                    int maxVolume = ClaimConfig.getMaxVolume();

                    if (volume > maxVolume) {
                        player.method_7353(class_2561.method_43470("Claim creation failed. Selection size (" + volume + " blocks) exceeds the " + maxVolume + " block limit.").method_10862(class_2583.field_24360.method_10977(class_124.field_1061)), true);
                        return class_1269.field_5812;
                    }

                    // Corners become block centres, so comparing the two centres per axis tells
                    // which corner is on the high side.
                    class_243 c1 = corner1.method_46558();
                    class_243 c2 = corner2.method_46558();

                    // Outline bounds push each face 0.001 past the block edge: the higher corner
                    // goes to ceil+0.001, the lower to floor-0.001. For corners (0,64,0) and
                    // (2,65,3), x spans -0.001 to 3.001, covering blocks 0 through 2.
                    class_243 corner1d = new class_243(
                        c1.field_1352 > c2.field_1352 ? Math.ceil(c1.field_1352) + 0.001 : Math.floor(c1.field_1352) - 0.001,
                        c1.field_1351 > c2.field_1351 ? Math.ceil(c1.field_1351) + 0.001 : Math.floor(c1.field_1351) - 0.001,
                        c1.field_1350 > c2.field_1350 ? Math.ceil(c1.field_1350) + 0.001 : Math.floor(c1.field_1350) - 0.001
                    );

                    // Uses >= where corner1d uses >, so on an axis where both corners match,
                    // corner1 takes the low side and corner2 the high side, and a one-block-thick
                    // selection still spans a whole block.
                    class_243 corner2d = new class_243(
                        c2.field_1352 >= c1.field_1352 ? Math.ceil(c2.field_1352) + 0.001 : Math.floor(c2.field_1352) - 0.001,
                        c2.field_1351 >= c1.field_1351 ? Math.ceil(c2.field_1351) + 0.001 : Math.floor(c2.field_1351) - 0.001,
                        c2.field_1350 >= c1.field_1350 ? Math.ceil(c2.field_1350) + 0.001 : Math.floor(c2.field_1350) - 0.001
                    );

                    // The claimant is passed as the sole owner; a false result is reported to the
                    // player as an existing claim at that spot.
                    boolean success = ClaimManager.addClaim(corner1, corner2, List.of(uuid));
                    
                    if (success) {
                        player.method_7353(class_2561.method_43470("Land claim created!").method_10862(class_2583.field_24360.method_10977(class_124.field_1060)), true);

                        CubeRenderer.TextureFaceData faceData = CubeRenderer.TextureFaceData.fromSingleTexture(
                            new class_2960("ichorclaim", "textures/claim3.png"),
                            true
                        );
                        // Only a ServerWorld gets the outline; the claim itself is already
                        // registered either way.
                        if (world instanceof class_3218 serverWorld) {
                            CubeUtils.renderCommonCubeBetweenCorners(serverWorld, corner1d, corner2d, faceData, 50, 1.0f);
                        }
                    } else {
                        player.method_7353(class_2561.method_43470("A claim already exists here.").method_10862(class_2583.field_24360.method_10977(class_124.field_1061)), true);
                    }
                }
            }
            // Every sneaking use ends with success, whether or not a claim was made; only
            // non-sneaking use reaches the default behaviour.
            return class_1269.field_5812;
        }
        return super.method_7884(context);
    }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 world, List<class_2561> tooltip, class_1836 context) {
        tooltip.add(class_2561.method_43470("Sneak + Use on a block to mark a location").method_27692(class_124.field_1063));
        tooltip.add(class_2561.method_43470("Sneak + Use on a second block to claim the location").method_27692(class_124.field_1063));
        super.method_7851(stack, world, tooltip, context);
    }
}
