// Stand-in for Minecraft 1.20.1's Camera (intermediary class_4184): at the origin.
package net.minecraft;

public class class_4184 {
    public class_243 method_19326() {
        return class_243.field_1353;
    }
}
