// Stand-in for Minecraft 1.20.1's Blocks (intermediary class_2246): the blocks the mod names.
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10124 = new class_2248(0, null); // air
    public static final class_2248 field_16330 = new class_2248(2.5f, class_3722::new); // lectern
}
