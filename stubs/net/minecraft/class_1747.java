// Stand-in for Minecraft 1.20.1's BlockItem (intermediary class_1747): places its block where the
// context points, if that is air.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1793 settings) {
        super(settings);
        this.block = block;
    }

    public class_1269 method_7712(class_1750 context) {
        class_1937 world = context.method_8045();
        if (!world.method_8320(context.method_8037()).method_26215()) {
            return class_1269.field_5814;
        }
        world.method_8652(context.method_8037(), block.method_9564(), 11);
        return class_1269.field_5812;
    }
}
