/*
 * Brackets the player interaction manager's block-break attempt by storing its player in
 * ClaimTracker at the start and clearing it on return. WorldMixin_ClaimProtect reads that player
 * as the breaker when the world-level break gets no player entity, so ownership checks still see
 * who is breaking.
 */
package silly.homak.ichorlandclaim.mixin;

import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_3225;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import silly.homak.ichorlandclaim.claim.ClaimTracker;

@Mixin(class_3225.class)
public class ServerPlayerInteractionManagerMixin {

    @Shadow @Final protected class_3222 field_14008;

    // Remember which player is breaking the block while the break is in progress
    @Inject(method = "method_14266", at = @At("HEAD"))
    private void beforeTryBreakBlock(class_2338 pos, CallbackInfoReturnable<Boolean> cir) {
        ClaimTracker.setCurrentPlayer(field_14008);
    }

    @Inject(method = "method_14266", at = @At("RETURN"))
    private void afterTryBreakBlock(class_2338 pos, CallbackInfoReturnable<Boolean> cir) {
        // Clearing on return stops a later break without a player from being credited to this one.
        ClaimTracker.clearCurrentPlayer();
    }
}
