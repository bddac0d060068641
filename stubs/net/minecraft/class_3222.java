// Stand-in for Minecraft 1.20.1's ServerPlayerEntity (intermediary class_3222): keeps the channels of
// the packets sent to it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_3222 extends class_1657 {
    public final List<class_2960> packets = new ArrayList<>();

    public class_3222(class_3218 world, UUID uuid) {
        super(world, uuid);
    }
}
