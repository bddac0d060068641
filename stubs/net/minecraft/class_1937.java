// Stand-in for Minecraft 1.20.1's World (intermediary class_1937): block states (air by default) and
// block entities by position, and what a test needs to see: drops, break progress and sounds.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class class_1937 {
    public static final class_5321<class_1937> field_25179 = new class_5321<>(new class_2960("overworld"));
    public final boolean field_9236;
    private final class_5321<class_1937> key;
    private final Map<class_2338, class_2680> states = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    public final List<class_2680> drops = new ArrayList<>();
    public final Map<class_2338, Integer> breakProgress = new HashMap<>();
    public final List<class_3414> sounds = new ArrayList<>();

    protected class_1937(boolean isClient, class_5321<class_1937> key) {
        this.field_9236 = isClient;
        this.key = key;
    }

    public boolean method_8608() {
        return field_9236;
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        return method_8652(pos, state, 3);
    }

    /**
     * This stub ignores the flags, updates no neighbors and returns true even when the state is
     * unchanged, where Minecraft returns false.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (method_8320(pos) != state) {
            method_8544(pos);
        }
        states.put(pos, state);
        if (state.method_26204().blockEntity != null && method_8321(pos) == null) {
            method_8438(state.method_26204().blockEntity.apply(pos, state));
        }
        return true;
    }

    public boolean method_30093(class_2338 pos, boolean drop, class_1297 breakingEntity, int maxUpdateDepth) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) {
            return false;
        }
        if (drop) {
            class_2248.method_9610(state, this, pos, method_8321(pos));
        }
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    public void method_8438(class_2586 blockEntity) {
        blockEntities.put(blockEntity.method_11016(), blockEntity);
    }

    public void method_8544(class_2338 pos) {
        blockEntities.remove(pos);
    }

    public void method_8517(int entityId, class_2338 pos, int progress) {
        breakProgress.put(pos, progress);
    }

    /**
     * The body is empty in this stub, while Minecraft plays or sends the world event, such as a
     * sound or particles.
     */
    public void method_20290(int eventId, class_2338 pos, int data) {
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        sounds.add(sound);
    }
}
