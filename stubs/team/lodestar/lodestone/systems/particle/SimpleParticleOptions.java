// Stand-in for Lodestone's SimpleParticleOptions: the discard function names.
package team.lodestar.lodestone.systems.particle;

public class SimpleParticleOptions {
    public enum ParticleDiscardFunctionType {
        ENDING_CURVE_INVISIBLE
    }
}
