// Stand-in for Lodestone's ColorParticleData: a particle's colour.
package team.lodestar.lodestone.systems.particle.data.color;

import java.awt.Color;

public record ColorParticleData(Color color) {
    public static ColorParticleData create(Color color) {
        return new ColorParticleData(color);
    }

    public ColorParticleData build() {
        return this;
    }
}
