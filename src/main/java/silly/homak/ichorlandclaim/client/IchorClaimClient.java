/*
 * Client entry point. It starts the quad and cube renderers and the claim preview, registers the
 * factory for the restore particle, and listens for two server packets that draw pink particle
 * outlines. The shape packet carries two corners and a lifetime, and it outlines the box between
 * them. The block packet carries a position, a lifetime and a raw block state id, and it outlines
 * that block. Each handler reads its buffer first and then hands the particle work to the client
 * thread through execute, where it checks that a player and a world exist. Both handlers then run
 * eight rounds of core and wisp particles with random spin.
 */
package silly.homak.ichorlandclaim.client;

import java.awt.Color;
import java.util.Random;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_259;
import net.minecraft.class_2680;

import silly.homak.ichorlandclaim.IchorClaim;

import team.lodestar.lodestone.registry.common.particle.LodestoneParticleRegistry;
import team.lodestar.lodestone.systems.particle.SimpleParticleOptions;
import team.lodestar.lodestone.systems.particle.builder.WorldParticleBuilder;
import team.lodestar.lodestone.systems.particle.data.GenericParticleData;
import team.lodestar.lodestone.systems.particle.data.color.ColorParticleData;
import team.lodestar.lodestone.systems.particle.data.spin.SpinParticleData;
import team.lodestar.lodestone.systems.particle.render_types.LodestoneWorldParticleRenderType;
import team.lodestar.lodestone.systems.particle.world.type.LodestoneWorldParticleType;

public class IchorClaimClient implements ClientModInitializer {
    /**
     * Shared by both handlers, but only used inside the execute callbacks, so it is only touched
     * on the client thread.
     */
    private static final Random RANDOM = new Random();
    @Override
    public void onInitializeClient() {
        // The renderers are set up before the preview hook, which queues cubes through
        // CubeRenderer.
        QuadRenderer.init();
        CubeRenderer.init();

        ClientClaimPreview.init();

        // Links the restore particle type to Lodestone's factory so the client can create the
        // particles spawned below.
        ParticleFactoryRegistry.getInstance().register(IchorParticleRegistry.RESTORE_PARTICLE.get(), LodestoneWorldParticleType.Factory::new);

        ClientPlayNetworking.registerGlobalReceiver(IchorClaim.VOXELSHAPE_OUTLINE_PACKET, (client, handler, buf, responseSender) -> {
            // The reads must follow the sender's write order: corner, corner, then the lifetime
            // int.
            class_243 pos1 = new class_243(buf.method_49069());
            class_243 pos2 = new class_243(buf.method_49069());
            int life = buf.readInt();
            // blockPos is the truncated midpoint. For example, corners (10,64,20) and (15,70,25.5)
            // give center (12.5,67,22.75) and blockPos (12,67,22). Truncation is toward zero, so a
            // center coordinate of -2.5 becomes -2.
            class_243 center = pos1.method_1019(pos2).method_1021(0.5);
            class_2338 blockPos = new class_2338((int)center.field_1352, (int)center.field_1351, (int)center.field_1350);
            // Min and max per axis let the corners arrive in either order. The shape is made relative
            // to blockPos, which surroundVoxelShape adds back.
            var shape = class_259.method_1081(Math.min(pos1.field_1352, pos2.field_1352), Math.min(pos1.field_1351, pos2.field_1351), Math.min(pos1.field_1350, pos2.field_1350), Math.max(pos1.field_1352, pos2.field_1352), Math.max(pos1.field_1351, pos2.field_1351), Math.max(pos1.field_1350, pos2.field_1350))
                    .method_1096(-blockPos.method_10263(), -blockPos.method_10264(), -blockPos.method_10260());
            // The buffer has already been read, so only decoded values are captured in the task
            // that runs on the client thread.
            client.execute(()-> {
                if (client.field_1724 != null && client.field_1724.field_17892 != null) {
                    // The base settings are shared by all rounds, while scale and spin are
                    // replaced on each round below.
                    WorldParticleBuilder builder = WorldParticleBuilder.create(IchorParticleRegistry.RESTORE_PARTICLE)
                            .enableNoClip()
                            .setGravityStrength(0f)
                            .setScaleData(GenericParticleData.create(0.01f).build())
                            .setDiscardFunction(SimpleParticleOptions.ParticleDiscardFunctionType.ENDING_CURVE_INVISIBLE)
                            .setTransparencyData(GenericParticleData.create(0.15f, 0.45f).build())
                            .setRenderType(LodestoneWorldParticleRenderType.LUMITRANSPARENT)
                            .setColorData(ColorParticleData.create(new Color(0xFF, 0xA9, 0xC6)).build())
                            .setLifetime(life);

                    WorldParticleBuilder wispBuilder = WorldParticleBuilder.create(LodestoneParticleRegistry.WISP_PARTICLE)
                            .enableNoClip()
                            .setGravityStrength(0f)
                            .setScaleData(GenericParticleData.create(0.5f).build())
                            .setDiscardFunction(SimpleParticleOptions.ParticleDiscardFunctionType.ENDING_CURVE_INVISIBLE)
                            .setTransparencyData(GenericParticleData.create(0.01f, 0.1f).build())
                            .setRenderType(LodestoneWorldParticleRenderType.LUMITRANSPARENT)
                            .setColorData(ColorParticleData.create(new Color(0xFF, 0xA9, 0xC6)).build())
                            .setLifetime(life);

                    // Each round picks one random start angle and one direction, and both builders
                    // use them, so the core and wisp particles of a round turn the same way. Spin
                    // speed lies between 0.125 and 0.2 before the sign is applied.
                    for (int i = 0; i < 8; i++) {
                        float startAngle = RANDOM.nextInt(360);
                        float direction = RANDOM.nextBoolean() ? 1 : -1;

                        // nextFloat(-0.05, 0.1) / 20 lies in [-0.0025, 0.005), so the core scale
                        // lies in [0.0975, 0.105) and is recomputed from 0.1 on every round.
                        builder.setScaleData(GenericParticleData.create(0.1f + RANDOM.nextFloat(-0.05f, 0.1f) / 20).build());
                        builder.setSpinData(SpinParticleData.create((0.125f + RANDOM.nextFloat() * 0.075f) * direction).setSpinOffset(startAngle).build());

                        wispBuilder.setSpinData(SpinParticleData.create((0.125f + RANDOM.nextFloat() * 0.075f) * direction).setSpinOffset(startAngle).build());

                        // Builder settings are read at the moment of this call, which is why scale
                        // and spin are set just before it.
                        builder.surroundVoxelShape(client.field_1724.field_17892, blockPos, shape, 150);
                        wispBuilder.surroundVoxelShape(client.field_1724.field_17892, blockPos, shape, 100);
                    }
                }
            });
        } );

        // Decodes the position, lifetime and raw state id in that order, before hopping to the
        // client thread.
        ClientPlayNetworking.registerGlobalReceiver(IchorClaim.BLOCK_OUTLINE_PACKET, (client, handler, buf, responseSender) -> {
            class_243 pos = new class_243(buf.method_49069());
            int life = buf.readInt();
            int rawStateId = buf.readInt();
            client.execute(()-> {
                if (client.field_1724 != null && client.field_1724.field_17892 != null) {
                    // The position arrives as whole block coordinates, so the int cast is exact.
                    class_2338 blockPos = new class_2338((int)pos.field_1352, (int)pos.field_1351, (int)pos.field_1350);
                    // Turns the raw id back into a block state, so both sides must share the same
                    // state id numbering.
                    class_2680 state = class_2248.method_9531(rawStateId);
                    WorldParticleBuilder builder = WorldParticleBuilder.create(IchorParticleRegistry.RESTORE_PARTICLE)
                            .enableNoClip()
                            .setGravityStrength(0f)
                            .setScaleData(GenericParticleData.create(0.01f).build())
                            .setDiscardFunction(SimpleParticleOptions.ParticleDiscardFunctionType.ENDING_CURVE_INVISIBLE)
                            .setTransparencyData(GenericParticleData.create(0.15f, 0.45f).build())
                            .setRenderType(LodestoneWorldParticleRenderType.LUMITRANSPARENT)
                            .setColorData(ColorParticleData.create(new Color(0xFF, 0xA9, 0xC6)).build())
                            .setLifetime(life);

                    // The wisp scale here is 0.15, against 0.5 for the shape outline.
                    WorldParticleBuilder wispBuilder = WorldParticleBuilder.create(LodestoneParticleRegistry.WISP_PARTICLE)
                            .enableNoClip()
                            .setGravityStrength(0f)
                            .setScaleData(GenericParticleData.create(0.15f).build())
                            .setDiscardFunction(SimpleParticleOptions.ParticleDiscardFunctionType.ENDING_CURVE_INVISIBLE)
                            .setTransparencyData(GenericParticleData.create(0.01f, 0.1f).build())
                            .setRenderType(LodestoneWorldParticleRenderType.LUMITRANSPARENT)
                            .setColorData(ColorParticleData.create(new Color(0xFF, 0xA9, 0xC6)).build())
                            .setLifetime(life);

                    for (int i = 0; i < 8; i++) {
                        float startAngle = RANDOM.nextInt(360);
                        float direction = RANDOM.nextBoolean() ? 1 : -1;

                        // Unlike the shape handler, the new scale is built from the builder's
                        // current scale. The random offsets therefore add up across the eight
                        // rounds, starting from the initial 0.01.
                        builder.setScaleData(GenericParticleData.create(builder.getScaleData().getValue(1.0f, 1.0f) + RANDOM.nextFloat(-0.05f, 0.1f) / 20).build());
                        builder.setSpinData(SpinParticleData.create((0.125f + RANDOM.nextFloat() * 0.075f) * direction).setSpinOffset(startAngle).build());

                        wispBuilder.setSpinData(SpinParticleData.create((0.125f + RANDOM.nextFloat() * 0.075f) * direction).setSpinOffset(startAngle).build());

                        // Both builders trace the outline of the given state's shape at blockPos.
                        builder.createBlockOutline(client.field_1724.field_17892, blockPos, state);
                        wispBuilder.createBlockOutline(client.field_1724.field_17892, blockPos, state);
                    }
                }
            });
        } );
    }
}
