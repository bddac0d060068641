// Stand-in for Minecraft 1.20.1's MatrixStack (intermediary class_4587), on JOML matrices.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    public record class_4665(Matrix4f method_23761, Matrix3f method_23762) {
    }

    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new class_4665(new Matrix4f(), new Matrix3f()));
    }

    public void method_22903() {
        stack.push(new class_4665(new Matrix4f(method_23760().method_23761()), new Matrix3f(method_23760().method_23762())));
    }

    public void method_22909() {
        stack.pop();
    }

    public class_4665 method_23760() {
        return stack.peek();
    }

    public void method_22904(double x, double y, double z) {
        method_23760().method_23761().translate((float) x, (float) y, (float) z);
    }

    /**
     * Only the position matrix is scaled; Minecraft also corrects the normal matrix unless the
     * scale is uniform and positive.
     */
    public void method_22905(float x, float y, float z) {
        method_23760().method_23761().scale(x, y, z);
    }

    public void method_22907(Quaternionf rotation) {
        method_23760().method_23761().rotate(rotation);
        method_23760().method_23762().rotate(rotation);
    }
}
