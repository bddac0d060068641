// Stand-in for Lodestone's SpinParticleData: a spin speed and start angle.
package team.lodestar.lodestone.systems.particle.data.spin;

public class SpinParticleData {
    private final float spin;
    private float spinOffset;

    private SpinParticleData(float spin) {
        this.spin = spin;
    }

    public static SpinParticleData create(float spin) {
        return new SpinParticleData(spin);
    }

    public SpinParticleData setSpinOffset(float spinOffset) {
        this.spinOffset = spinOffset;
        return this;
    }

    public SpinParticleData build() {
        return this;
    }
}
