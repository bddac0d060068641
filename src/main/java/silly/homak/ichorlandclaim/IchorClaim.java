package silly.homak.ichorlandclaim;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import silly.homak.ichorlandclaim.claim.ClaimConfig;
import silly.homak.ichorlandclaim.claim.ClaimManager;
import silly.homak.ichorlandclaim.claim.UnauthorizedBlockManager;
import silly.homak.ichorlandclaim.client.IchorParticleRegistry;
import silly.homak.ichorlandclaim.item.ClaimWand;

/**
 * Main entry point: registers the claim wand and the restore particle, starts the tick scheduler and
 * the unauthorized block tracking, and loads the settings and claims when the server starts.
 */
public class IchorClaim implements ModInitializer {
    public static final String MOD_ID = "ichorclaim";
    public static final class_2960 VOXELSHAPE_OUTLINE_PACKET = new class_2960(MOD_ID, "voxelshape_outline");
    public static final class_2960 BLOCK_OUTLINE_PACKET = new class_2960(MOD_ID, "block_outline");
    /**
     * Registered under ichorclaim:claim_wand in onInitialize; the tests look the wand up by that
     * id.
     */
    public static final ClaimWand CLAIM_WAND = new ClaimWand(new class_1792.class_1793());

    @Override
    public void onInitialize() {
        class_2378.method_10230(class_7923.field_41178, new class_2960(MOD_ID, "claim_wand"), CLAIM_WAND);
        IchorParticleRegistry.PARTICLES.register();
        // Call this once. Each call registers another tick handler, and each handler advances the
        // shared tick count, so tasks would run early.
        TickSchedulerServer.init();
        UnauthorizedBlockManager.init();
        // Both need the running server. ClaimConfig uses it to find the world folder.
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            ClaimConfig.load(server);
            ClaimManager.init(server);
        });
    }
}
