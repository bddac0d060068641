// Stand-in for Minecraft 1.20.1's MinecraftServer: a world folder, an overworld, a task queue, a start
// that fires SERVER_STARTED and a tick that runs the queued tasks and fires END_SERVER_TICK.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_5218;
import net.minecraft.class_5321;

public class MinecraftServer {
    private final Path saveDir;
    private final class_3218 overworld = new class_3218(class_1937.field_25179);
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public MinecraftServer(Path saveDir) {
        this.saveDir = saveDir;
    }

    public Path method_27050(class_5218 savePath) {
        return saveDir.resolve(savePath.relativePath());
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return overworld.method_27983().equals(key) ? overworld : null;
    }

    public Iterable<class_3218> method_3738() {
        return List.of(overworld);
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /**
     * Only SERVER_STARTED fires; a real server fires SERVER_STARTING first.
     */
    public void start() {
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    /**
     * No world ticks and START_SERVER_TICK never fires here, unlike a real server tick.
     */
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
