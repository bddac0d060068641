// Stand-in for Fabric API's ParticleFactoryRegistry: keeps each particle type's factory.
package net.fabricmc.fabric.api.client.particle.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_2396;

public final class ParticleFactoryRegistry {
    private static final ParticleFactoryRegistry INSTANCE = new ParticleFactoryRegistry();
    /**
     * Fabric API exposes no such public map of registered factories.
     */
    public final Map<class_2396<?>, PendingParticleFactory<?>> factories = new HashMap<>();

    public interface PendingParticleFactory<T> {
        Object create(Object spriteProvider);
    }

    public static ParticleFactoryRegistry getInstance() {
        return INSTANCE;
    }

    public <T> void register(class_2396<T> type, PendingParticleFactory<T> factory) {
        factories.put(type, factory);
    }
}
