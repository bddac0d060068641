// Stand-in for Lodestone's GenericParticleData: a value going from start to end over a particle's life.
package team.lodestar.lodestone.systems.particle.data;

public class GenericParticleData {
    private final float start;
    private final float end;

    private GenericParticleData(float start, float end) {
        this.start = start;
        this.end = end;
    }

    public static GenericParticleData create(float value) {
        return new GenericParticleData(value, value);
    }

    public static GenericParticleData create(float start, float end) {
        return new GenericParticleData(start, end);
    }

    public GenericParticleData build() {
        return this;
    }

    public float getValue(float age, float lifetime) {
        return start + (end - start) * Math.min(1, age / lifetime);
    }
}
