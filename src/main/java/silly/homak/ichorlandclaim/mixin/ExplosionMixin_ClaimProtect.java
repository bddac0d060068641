/*
 * Runs before an explosion applies its effects on the server and pulls claimed positions out of
 * its affected-block list, except where the causing entity is a player who owns the claim. Each
 * protected non-air block is still visibly destroyed with its block entity data saved, and
 * TickSchedulerServer puts the state and data back after a hardness-based delay. Removing the
 * positions from the list keeps the explosion's own processing from destroying or dropping them.
 */
package silly.homak.ichorlandclaim.mixin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1927;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import silly.homak.ichorlandclaim.TickSchedulerServer;
import silly.homak.ichorlandclaim.claim.ClaimManager;
import silly.homak.ichorlandclaim.claim.LandClaim;

@Mixin(class_1927.class)
public abstract class ExplosionMixin_ClaimProtect {

    @Shadow @Final private class_1937 field_9187;

    @Shadow public abstract List<class_2338> method_8346();

    @Shadow public abstract class_1309 method_8347();

    @Inject(method = "method_8350", at = @At("HEAD"))
    private void onAffectWorld(boolean particles, CallbackInfo ci) {
        // Claims are only resolved on the server; client-side explosions are left untouched.
        if (field_9187.method_8608()) {
            return;
        }

        List<class_2338> affected = method_8346();
        List<class_2338> protectedBlocks = new ArrayList<>();
        class_1309 cause = method_8347();

        for (class_2338 pos : affected) {
            LandClaim claim = ClaimManager.getClaimAt(pos);

            if (claim != null) {
                // Only a player cause can count as owner, so explosions with no cause, a
                // non-player cause or a non-owner player are blocked on every claimed position.
                if (cause instanceof class_1657 player && claim.isOwner(player.method_5667())) {
                    continue; // Allow owner to explode their own land
                }

                protectedBlocks.add(pos);

                class_2680 state = field_9187.method_8320(pos);
                // Air positions are still shielded through the list but need no removal or
                // restore.
                if (!state.method_26215()) {
                    class_2586 be = field_9187.method_8321(pos);
                    // The NBT is captured before the block entity is removed, since afterwards
                    // there is nothing left to read.
                    class_2487 nbt = be != null ? be.method_38244() : null;
                    if (be != null) {
                        field_9187.method_8544(pos);
                    }

                    field_9187.method_20290(2001, pos, class_2248.method_9507(state));
                    field_9187.method_8652(pos, class_2246.field_10124.method_9564(), 18);

                    float hardness = state.method_26214(field_9187, pos);
                    // Delay grows with hardness: hardness 1.5 gives 60 + 3 = 63, while zero or
                    // negative hardness keeps the base 60.
                    int delay = (int) (60.0f + (hardness > 0 ? hardness * 2 : 0));

                    TickSchedulerServer.schedule(delay, () -> {
                        if (field_9187 instanceof class_3218 serverWorld) {
                            // The original state is written back whatever now occupies the
                            // position, then the saved NBT is loaded into the new block entity and
                            // marked dirty so it persists.
                            serverWorld.method_8652(pos, state, 18);
                            if (nbt != null) {
                                class_2586 restoredBe = serverWorld.method_8321(pos);
                                if (restoredBe != null) {
                                    restoredBe.method_11014(nbt);
                                    restoredBe.method_5431();
                                }
                            }
                        }
                    });
                }
            }
        }

        // Must come after the loop; the explosion then proceeds with only the unprotected
        // positions.
        affected.removeAll(protectedBlocks);
    }
}
