// Stand-in for Minecraft 1.20.1's PlayerEntity (intermediary class_1657): keeps the messages it is sent.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class class_1657 extends class_1309 {
    public final List<class_2561> messages = new ArrayList<>();

    protected class_1657(class_1937 world, UUID uuid) {
        super(world, uuid);
    }

    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message);
    }
}
