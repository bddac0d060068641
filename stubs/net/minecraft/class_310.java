// Stand-in for Minecraft 1.20.1's MinecraftClient (intermediary class_310): its world and player, a
// task queue, a tick that fires the client tick event, and a frame that hands the world render events
// a renderer stand-in which keeps what it is given, by render layer.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.server.MinecraftServer;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    public class_638 field_1687;
    public class_746 field_1724;
    /** The integrated server, which this client's packets go to. */
    public MinecraftServer server;
    public final Map<class_1921, class_4588> buffers = new HashMap<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    /**
     * The task always waits for the next tick here; Minecraft runs it at once when called on the
     * client thread outside task processing.
     */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public void render(float tickDelta) {
        buffers.clear();
        WorldRenderContext context = new WorldRenderContext(new class_4587(), tickDelta, new class_4184(),
                layer -> buffers.computeIfAbsent(layer, l -> new class_4588()));
        WorldRenderEvents.AFTER_TRANSLUCENT.invoker().afterTranslucent(context);
        WorldRenderEvents.LAST.invoker().onLast(context);
    }
}
