// Stand-in for Minecraft 1.20.1's BlockState (intermediary class_2680): a block's only state.
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    class_2680(class_2248 block) {
        this.block = block;
    }

    public class_2248 method_26204() {
        return block;
    }

    /**
     * Only plain air counts here; Minecraft also counts cave air and void air.
     */
    public boolean method_26215() {
        return block == class_2246.field_10124;
    }

    public float method_26214(class_1937 world, class_2338 pos) {
        return block.hardness;
    }
}
