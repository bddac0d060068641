// Stand-in for Minecraft 1.20.1's ClientWorld (intermediary class_638): a client world that keeps the
// particles spawned in it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {
    public record Particle(Object type, class_243 pos, int lifetime) {
    }

    public final List<Particle> particles = new ArrayList<>();

    public class_638(class_5321<class_1937> key) {
        super(true, key);
    }
}
