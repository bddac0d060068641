// Stand-in for Lodestone's LodestoneParticleRegistry: its wisp particle, registered as the Lodestone mod
// does when it loads.
package team.lodestar.lodestone.registry.common.particle;

import io.github.fabricators_of_create.porting_lib.util.LazyRegistrar;
import io.github.fabricators_of_create.porting_lib.util.RegistryObject;
import net.minecraft.class_2396;
import net.minecraft.class_7923;
import team.lodestar.lodestone.systems.particle.world.type.LodestoneWorldParticleType;

public class LodestoneParticleRegistry {
    public static final LazyRegistrar<class_2396<?>> PARTICLES = LazyRegistrar.create(class_7923.field_41180, "lodestone");
    public static final RegistryObject<LodestoneWorldParticleType> WISP_PARTICLE = PARTICLES.register("wisp", LodestoneWorldParticleType::new);

    static {
        PARTICLES.register();
    }
}
