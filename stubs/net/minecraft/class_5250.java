// Stand-in for Minecraft 1.20.1's MutableText (intermediary class_5250): a string and its style.
package net.minecraft;

public class class_5250 implements class_2561 {
    public final String string;
    public class_2583 style = class_2583.field_24360;

    class_5250(String string) {
        this.string = string;
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    /**
     * Every formatting is applied as a colour here; Minecraft's formatted sets bold, italic and
     * the like as their own style settings.
     */
    public class_5250 method_27692(class_124 formatting) {
        return method_10862(style.method_10977(formatting));
    }
}
