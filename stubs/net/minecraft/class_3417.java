// Stand-in for Minecraft 1.20.1's SoundEvents (intermediary class_3417).
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_26979 = new class_3414(new class_2960("block.amethyst_block.break"));
}
