// Stand-in for Minecraft 1.20.1's VertexConsumer (intermediary class_4588), the renderer stand-in: it
// draws nothing and keeps each vertex as x, y, z (transformed), red, green, blue, alpha.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_4588 {
    public final List<float[]> vertices = new ArrayList<>();

    public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        Vector3f p = matrix.transformPosition(new Vector3f(x, y, z));
        vertices.add(new float[] {p.x, p.y, p.z, 1, 1, 1, 1});
        return this;
    }

    public class_4588 method_22915(float red, float green, float blue, float alpha) {
        System.arraycopy(new float[] {red, green, blue, alpha}, 0, vertices.get(vertices.size() - 1), 3, 4);
        return this;
    }

    /**
     * Texture, overlay, light and normal are dropped here; Minecraft's buffers write them into the
     * vertex.
     */
    public class_4588 method_22913(float u, float v) {
        return this;
    }

    public class_4588 method_22922(int overlay) {
        return this;
    }

    public class_4588 method_22916(int light) {
        return this;
    }

    public class_4588 method_23763(Matrix3f matrix, float x, float y, float z) {
        return this;
    }

    public void method_1344() {
    }
}
