// Stand-in for Minecraft 1.20.1's Explosion (intermediary class_1927): collects the non-air blocks
// within its power and, in affectWorld, drops and removes those still on its affected list.
package net.minecraft;

import java.util.List;

public class class_1927 {
    private final class_1937 field_9187;
    private final class_1297 entity;
    private final class_2338 center;
    private final float power;
    private final List<class_2338> affectedBlocks;

    public class_1927(class_1937 world, class_1297 entity, double x, double y, double z, float power, List<class_2338> affectedBlocks) {
        this.field_9187 = world;
        this.entity = entity;
        this.center = new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
        this.power = power;
        this.affectedBlocks = affectedBlocks;
    }

    /**
     * Minecraft casts rays weakened by blast resistance and also damages entities; this stub adds
     * every non-air block within distance power and ignores resistance.
     */
    public void method_8348() {
        int r = (int) power;
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    class_2338 pos = new class_2338(center.method_10263() + dx, center.method_10264() + dy, center.method_10260() + dz);
                    if (dx * dx + dy * dy + dz * dz <= power * power && !field_9187.method_8320(pos).method_26215()) {
                        affectedBlocks.add(pos);
                    }
                }
            }
        }
    }

    public void method_8350(boolean particles) {
        for (class_2338 pos : affectedBlocks) {
            class_2248.method_9610(field_9187.method_8320(pos), field_9187, pos, field_9187.method_8321(pos));
            field_9187.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        }
    }

    public List<class_2338> method_8346() {
        return affectedBlocks;
    }

    public class_1309 method_8347() {
        return entity instanceof class_1309 living ? living : null;
    }
}
