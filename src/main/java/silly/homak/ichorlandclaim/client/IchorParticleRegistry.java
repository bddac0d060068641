/*
 * Holds this mod's particle types in the particle type registry under the ichorclaim namespace.
 * RESTORE_PARTICLE is a lazy handle, and the client initializer calls its get() when it attaches
 * the particle factory.
 */
package silly.homak.ichorlandclaim.client;

import io.github.fabricators_of_create.porting_lib.util.LazyRegistrar;
import io.github.fabricators_of_create.porting_lib.util.RegistryObject;

import net.minecraft.class_2396;
import net.minecraft.class_7923;

import team.lodestar.lodestone.systems.particle.world.type.LodestoneWorldParticleType;

public class IchorParticleRegistry {
    public static final LazyRegistrar<class_2396<?>> PARTICLES = LazyRegistrar.create(class_7923.field_41180, "ichorclaim");
    public static final RegistryObject<LodestoneWorldParticleType> RESTORE_PARTICLE = PARTICLES.register("restore", LodestoneWorldParticleType::new);
}
