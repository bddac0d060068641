// Stand-in for Minecraft 1.20.1's BlockEntity (intermediary class_2586): a position and NBT data.
package net.minecraft;

public class class_2586 {
    private final class_2338 pos;
    private class_2487 data = new class_2487();

    public class_2586(class_2338 pos, class_2680 state) {
        this.pos = pos;
    }

    public class_2338 method_11016() {
        return pos;
    }

    public class_2487 method_38244() {
        return data.method_10553();
    }

    public void method_11014(class_2487 nbt) {
        data = nbt.method_10553();
    }

    /**
     * Does nothing here; Minecraft's markDirty flags the chunk for saving.
     */
    public void method_5431() {
    }
}
