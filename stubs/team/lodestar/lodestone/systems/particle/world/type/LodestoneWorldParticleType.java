// Stand-in for Lodestone's LodestoneWorldParticleType and its client factory.
package team.lodestar.lodestone.systems.particle.world.type;

import net.minecraft.class_2396;

public class LodestoneWorldParticleType extends class_2396<Object> {
    public static class Factory {
        public Factory(Object spriteProvider) {
        }
    }
}
