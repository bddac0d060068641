// Stand-in for Lodestone's LodestoneWorldParticleRenderType: the render type names.
package team.lodestar.lodestone.systems.particle.render_types;

public enum LodestoneWorldParticleRenderType {
    LUMITRANSPARENT
}
