/*
 * Intercepts server-side block breaking and, inside a claim, replaces the normal break with one of
 * two outcomes. Blocks tracked by UnauthorizedBlockManager are removed outright without drops. Any
 * other non-air block broken by a non-owner is set to air with a break effect, then restored with
 * its block entity data after a hardness-based delay through TickSchedulerServer. The breaker is
 * the passed entity when it is a player, otherwise the player ClaimTracker holds during a
 * player-initiated break.
 */
package silly.homak.ichorlandclaim.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import silly.homak.ichorlandclaim.TickSchedulerServer;
import silly.homak.ichorlandclaim.claim.ClaimManager;
import silly.homak.ichorlandclaim.claim.ClaimTracker;
import silly.homak.ichorlandclaim.claim.LandClaim;
import silly.homak.ichorlandclaim.claim.UnauthorizedBlockManager;

@Mixin(class_1937.class)
public abstract class WorldMixin_ClaimProtect {

    /**
     * Setting a return value cancels the vanilla break, so handled positions produce neither drops
     * nor the usual break effects.
     */
    @Inject(method = "method_30093", at = @At("HEAD"), cancellable = true)
    private void onBreakBlock(class_2338 pos, boolean drop, class_1297 breakingEntity, int maxUpdateDepth, CallbackInfoReturnable<Boolean> cir) {
        class_1937 world = (class_1937) (Object) this;

        if (world.method_8608()) {
            return;
        }

        // Outside any claim the break proceeds unchanged.
        LandClaim claim = ClaimManager.getClaimAt(pos);

        if (claim != null) {
            // Blocks placed by non-owners inside a claim are removed without drops
            if (world instanceof class_3218 serverWorld && UnauthorizedBlockManager.isTracking(serverWorld, pos)) {
                UnauthorizedBlockManager.stopTracking(serverWorld, pos);
                world.method_20290(2001, pos, class_2248.method_9507(world.method_8320(pos)));
                world.method_8652(pos, class_2246.field_10124.method_9564(), 18);
                cir.setReturnValue(false);
                return;
            }

            // Owner check
            class_1657 effectivePlayer;
            if (breakingEntity instanceof class_1657 breakingPlayer) {
                effectivePlayer = breakingPlayer;
            } else {
                // When the breaking entity is not a player, the player recorded by
                // ServerPlayerInteractionManagerMixin is used; if that is null, nobody counts as
                // owner.
                effectivePlayer = ClaimTracker.getCurrentPlayer();
            }
            
            if (effectivePlayer != null && claim.isOwner(effectivePlayer.method_5667())) {
                return; // Allow owner to break blocks normally
            }

            class_2680 state = world.method_8320(pos);
            // Breaking air is left to vanilla, with nothing to restore.
            if (state.method_26215()) {
                return;
            }

            class_2586 be = world.method_8321(pos);
            class_2487 nbt = be != null ? be.method_38244() : null;
            if (be != null) {
                world.method_8544(pos);
            }

            world.method_20290(2001, pos, class_2248.method_9507(state));
            world.method_8652(pos, class_2246.field_10124.method_9564(), 18);

            float hardness = state.method_26214(world, pos);
            // Hardness 3 gives a delay of 60 + 6 = 66; zero or negative hardness keeps the base
            // 60.
            int delay = (int) (60.0f + (hardness > 0 ? hardness * 2 : 0));

            TickSchedulerServer.schedule(delay, () -> {
                if (world instanceof class_3218 serverWorld) {
                    serverWorld.method_8652(pos, state, 18);

                    // The sound plays at the block's integer corner coordinates when the block
                    // reappears.
                    world.method_43128(null, pos.method_10263(), pos.method_10264(), pos.method_10260(),
                            class_3417.field_26979, class_3419.field_15245, 0.5f,
                            1.0f);

                    if (nbt != null) {
                        class_2586 restoredBe = serverWorld.method_8321(pos);
                        if (restoredBe != null) {
                            restoredBe.method_11014(nbt);
                            restoredBe.method_5431();
                        }
                    }
                }
            });

            // Reported as not broken, which also cancels the vanilla break.
            cir.setReturnValue(false);
        }
    }
}
