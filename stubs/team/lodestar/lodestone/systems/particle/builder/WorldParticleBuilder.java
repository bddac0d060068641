// Stand-in for Lodestone's WorldParticleBuilder: keeps its settings and, instead of real particles,
// puts one particle (type, position, lifetime) at each corner of the box it surrounds into the client
// world stand-in.
package team.lodestar.lodestone.systems.particle.builder;

import io.github.fabricators_of_create.porting_lib.util.RegistryObject;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_638;
import team.lodestar.lodestone.systems.particle.SimpleParticleOptions;
import team.lodestar.lodestone.systems.particle.data.GenericParticleData;
import team.lodestar.lodestone.systems.particle.data.color.ColorParticleData;
import team.lodestar.lodestone.systems.particle.data.spin.SpinParticleData;
import team.lodestar.lodestone.systems.particle.render_types.LodestoneWorldParticleRenderType;

public class WorldParticleBuilder {
    private final Object type;
    private boolean noClip;
    private float gravity;
    private GenericParticleData scaleData;
    private GenericParticleData transparencyData;
    private SimpleParticleOptions.ParticleDiscardFunctionType discardFunction;
    private LodestoneWorldParticleRenderType renderType;
    private ColorParticleData colorData;
    private SpinParticleData spinData;
    private int lifetime = 20;

    private WorldParticleBuilder(Object type) {
        this.type = type;
    }

    public static WorldParticleBuilder create(RegistryObject<?> type) {
        return new WorldParticleBuilder(type.get());
    }

    public WorldParticleBuilder enableNoClip() {
        noClip = true;
        return this;
    }

    public WorldParticleBuilder setGravityStrength(float gravity) {
        this.gravity = gravity;
        return this;
    }

    public WorldParticleBuilder setScaleData(GenericParticleData scaleData) {
        this.scaleData = scaleData;
        return this;
    }

    public GenericParticleData getScaleData() {
        return scaleData;
    }

    public WorldParticleBuilder setTransparencyData(GenericParticleData transparencyData) {
        this.transparencyData = transparencyData;
        return this;
    }

    public WorldParticleBuilder setDiscardFunction(SimpleParticleOptions.ParticleDiscardFunctionType discardFunction) {
        this.discardFunction = discardFunction;
        return this;
    }

    public WorldParticleBuilder setRenderType(LodestoneWorldParticleRenderType renderType) {
        this.renderType = renderType;
        return this;
    }

    public WorldParticleBuilder setColorData(ColorParticleData colorData) {
        this.colorData = colorData;
        return this;
    }

    public WorldParticleBuilder setSpinData(SpinParticleData spinData) {
        this.spinData = spinData;
        return this;
    }

    public WorldParticleBuilder setLifetime(int lifetime) {
        this.lifetime = lifetime;
        return this;
    }

    /**
     * max is ignored, and of the stored settings only the type and lifetime reach the particles.
     * Bits 0, 1 and 2 of corner choose min or max X, Y and Z; corner 5 gives maxX, minY, maxZ.
     */
    public WorldParticleBuilder surroundVoxelShape(class_638 world, class_2338 pos, class_265 shape, int max) {
        for (int corner = 0; corner < 8; corner++) {
            world.particles.add(new class_638.Particle(type, new class_243(
                    pos.method_10263() + ((corner & 1) == 0 ? shape.minX() : shape.maxX()),
                    pos.method_10264() + ((corner & 2) == 0 ? shape.minY() : shape.maxY()),
                    pos.method_10260() + ((corner & 4) == 0 ? shape.minZ() : shape.maxZ())), lifetime));
        }
        return this;
    }

    /**
     * state is ignored and a full cube is outlined, unlike Lodestone, which outlines the state's
     * shape.
     */
    public WorldParticleBuilder createBlockOutline(class_638 world, class_2338 pos, class_2680 state) {
        return surroundVoxelShape(world, pos, class_259.method_1081(0, 0, 0, 1, 1, 1), 0);
    }
}
