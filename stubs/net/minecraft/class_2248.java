// Stand-in for Minecraft 1.20.1's Block (intermediary class_2248): hardness, one default state, an
// optional block entity, and the raw state ids.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

public class class_2248 {
    private static final List<class_2680> STATES = new ArrayList<>();
    final float hardness;
    final BiFunction<class_2338, class_2680, class_2586> blockEntity;
    private final class_2680 defaultState = new class_2680(this);

    public class_2248(float hardness, BiFunction<class_2338, class_2680, class_2586> blockEntity) {
        this.hardness = hardness;
        this.blockEntity = blockEntity;
        STATES.add(defaultState);
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    public static int method_9507(class_2680 state) {
        return STATES.indexOf(state);
    }

    public static class_2680 method_9531(int rawId) {
        return STATES.get(rawId);
    }

    /**
     * Minecraft spawns the loot table's item drops, while this stub only records the state in the
     * world's drops list.
     */
    public static void method_9610(class_2680 state, class_1937 world, class_2338 pos, class_2586 blockEntity) {
        world.drops.add(state);
    }
}
