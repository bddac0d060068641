// Stand-in for Minecraft 1.20.1's ServerWorld (intermediary class_3218): a server world and its players.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3218 extends class_1937 {
    public final List<class_3222> players = new ArrayList<>();

    public class_3218(class_5321<class_1937> key) {
        super(false, key);
    }

    public List<class_3222> method_18456() {
        return players;
    }
}
