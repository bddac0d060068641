// Stand-in for Minecraft 1.20.1's PacketByteBuf (intermediary class_2540): the values the mod writes,
// kept in a Netty buffer.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import org.joml.Vector3f;

public class class_2540 {
    private final ByteBuf buf;

    public class_2540(ByteBuf buf) {
        this.buf = buf;
    }

    public class_2540 copy() {
        return new class_2540(buf.copy());
    }

    public void method_49068(Vector3f vector) {
        buf.writeFloat(vector.x).writeFloat(vector.y).writeFloat(vector.z);
    }

    public Vector3f method_49069() {
        return new Vector3f(buf.readFloat(), buf.readFloat(), buf.readFloat());
    }

    /**
     * The length prefix here is a four-byte int with no length limit, unlike Minecraft, which
     * writes a VarInt prefix and rejects overlong strings.
     */
    public class_2540 method_10814(String string) {
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        buf.writeInt(bytes.length).writeBytes(bytes);
        return this;
    }

    public String method_19772() {
        return buf.readCharSequence(buf.readInt(), StandardCharsets.UTF_8).toString();
    }

    public ByteBuf writeInt(int value) {
        return buf.writeInt(value);
    }

    public int readInt() {
        return buf.readInt();
    }

    public ByteBuf writeFloat(float value) {
        return buf.writeFloat(value);
    }

    public float readFloat() {
        return buf.readFloat();
    }

    public ByteBuf writeDouble(double value) {
        return buf.writeDouble(value);
    }

    public double readDouble() {
        return buf.readDouble();
    }

    public ByteBuf writeBoolean(boolean value) {
        return buf.writeBoolean(value);
    }

    public boolean readBoolean() {
        return buf.readBoolean();
    }
}
