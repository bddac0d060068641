package silly.homak.ichorlandclaim;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

/**
 * Runs tasks on the server thread a given number of server ticks later.
 */
public class TickSchedulerServer {
    private static final List<Task> TASKS = new ArrayList<>();
    /**
     * Ticks since init. It grows only in the END_SERVER_TICK handler.
     */
    private static long currentTick;

    private record Task(long dueTick, Runnable action) {}

    public static void init() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            currentTick++;
            // Due tasks are taken out first, so a task may schedule another without disturbing this loop.
            List<Task> due = TASKS.stream().filter(task -> task.dueTick() <= currentTick).toList();
            TASKS.removeAll(due);
            due.forEach(task -> task.action().run());
        });
    }

    /**
     * A task runs at the end of the ticks-th tick from now. A delay of 0 or less runs it at the
     * end of the next tick.
     */
    public static void schedule(int ticks, Runnable action) {
        TASKS.add(new Task(currentTick + ticks, action));
    }
}
