/*
 * After a block item placement is accepted on the server, checks whether the placed position lies
 * inside a claim the placing player does not own, and if so hands it to UnauthorizedBlockManager
 * with the block's hardness. WorldMixin_ClaimProtect later checks that tracking, so such blocks
 * vanish without drops when broken inside the claim.
 */
package silly.homak.ichorlandclaim.mixin;

import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import silly.homak.ichorlandclaim.claim.ClaimManager;
import silly.homak.ichorlandclaim.claim.LandClaim;
import silly.homak.ichorlandclaim.claim.UnauthorizedBlockManager;

@Mixin(class_1747.class)
public class BlockItemMixin_ClaimProtect {

    @Inject(method = "method_7712", at = @At("RETURN"))
    private void onPlace(class_1750 context, CallbackInfoReturnable<class_1269> cir) {
        if (cir.getReturnValue().method_23665() && context.method_8045() instanceof class_3218 serverWorld && context.method_8036() instanceof class_3222 player) {
            class_2338 pos = context.method_8037();
            LandClaim claim = ClaimManager.getClaimAt(pos);
            if (claim != null && !claim.isOwner(player.method_5667())) {
                float hardness = serverWorld.method_8320(pos).method_26214(serverWorld, pos);
                // Negative hardness marks an unbreakable block, which is left untracked.
                if (hardness >= 0) {
                    UnauthorizedBlockManager.startTracking(serverWorld, pos, hardness);
                }
            }
        }
    }
}
