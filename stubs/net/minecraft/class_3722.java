// Stand-in for Minecraft 1.20.1's LecternBlockEntity (intermediary class_3722).
package net.minecraft;

public class class_3722 extends class_2586 {
    public class_3722(class_2338 pos, class_2680 state) {
        super(pos, state);
    }
}
