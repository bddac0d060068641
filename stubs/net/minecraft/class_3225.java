// Stand-in for Minecraft 1.20.1's ServerPlayerInteractionManager (intermediary class_3225): a player's
// block breaking, which passes no breaking entity to the world.
package net.minecraft;

public class class_3225 {
    protected final class_3222 field_14008;

    public class_3225(class_3222 player) {
        field_14008 = player;
    }

    /**
     * Here the world just breaks the block with drops; Minecraft first checks the player's game
     * mode, and Fabric API fires PlayerBlockBreakEvents from this method.
     */
    public boolean method_14266(class_2338 pos) {
        return field_14008.method_37908().method_30093(pos, true, null, 512);
    }
}
