/*
 * Breaks blocks over time. startTracking gives a position a tick budget derived from hardness and
 * sends each player in that world the position, the budget and the block state. A server-tick
 * handler advances every entry and shows its breaking progress. When the budget is used up, it
 * drops the block's items, sets the block to air and plays a sound. An entry ends early if its
 * dimension is gone, the block is air, or no claim covers it any longer; stopTracking cancels one
 * explicitly.
 */
package silly.homak.ichorlandclaim.claim;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3722;
import net.minecraft.class_5321;

import org.joml.Vector3f;

import silly.homak.ichorlandclaim.IchorClaim;

public class UnauthorizedBlockManager {
    /**
     * A concurrent map, so the tick loop can remove entries through its iterator while tracking
     * calls add or remove them.
     */
    private static final Map<TrackedPos, Tracker> trackedBlocks = new ConcurrentHashMap<>();

    public static void init() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            Iterator<Map.Entry<TrackedPos, Tracker>> it = trackedBlocks.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<TrackedPos, Tracker> entry = it.next();
                TrackedPos tPos = entry.getKey();
                Tracker tracker = entry.getValue();

                // When the server returns no world for the dimension, the entry is dropped without
                // touching any world.
                class_3218 world = server.method_3847(tPos.dimension());
                if (world == null) {
                    it.remove();
                    continue;
                }

                class_2338 pos = tPos.pos();
                class_2680 state = world.method_8320(pos);

                // Abort if broken or no longer inside a claim
                if (state.method_26215() || ClaimManager.getClaimAt(pos) == null) {
                    // pos.hashCode() serves as the breaker id in every call, and -1 removes the
                    // progress overlay set below.
                    world.method_8517(pos.hashCode(), pos, -1);
                    it.remove();
                    continue;
                }

                tracker.ticks++;
                // Maps the elapsed share to a stage from 0 to 10, sent only when it changes. With
                // maxTicks 50, tick 25 gives stage 5, so about eleven updates go out instead of
                // fifty.
                int progress = (int) (((float) tracker.ticks / tracker.maxTicks) * 10.0f);
                if (progress != tracker.lastProgress) {
                    world.method_8517(pos.hashCode(), pos, progress);
                    tracker.lastProgress = progress;
                }

                if (tracker.ticks >= tracker.maxTicks) {
                    world.method_8517(pos.hashCode(), pos, -1);
                    
                    // Spawn the block's drops FIRST, while the block state and block entity still exist
                    class_2248.method_9610(state, world, pos, world.method_8321(pos));
                    
                    // THEN delete the block from the world
                    world.method_8652(pos, class_2246.field_10124.method_9564(), 18);
                    
                    world.method_43128(null, pos.method_10263(), pos.method_10264(), pos.method_10260(), class_3417.field_26979, class_3419.field_15245, 0.5f, 1.0f);
                    it.remove();
                }
            }
        });

        // On this channel, with the work moved to the server thread, a player at permission level
        // 2 where canInteract allows gets the block at their position replaced by
        // class_2246.field_16330 plus a new class_3722 block entity.
        ServerPlayNetworking.registerGlobalReceiver(new class_2960("test", "test"), (server, player, handler, buf, responseSender) -> {
            server.execute(() -> {
                class_2338 playerPos = player.method_24515();
                if (!player.method_5687(2) || !ClaimManager.canInteract(player, playerPos)) return;
                player.method_37908().method_8501(playerPos, class_2246.field_16330.method_9564());
                class_3722 lecternEntity = new class_3722(playerPos, class_2246.field_16330.method_9564());
                player.method_37908().method_8438(lecternEntity); 
            });
        });
    }

    public static void startTracking(class_3218 world, class_2338 pos, float hardness) {
        // The budget is hardness times 100 ticks, capped at 300 and raised to at least 20.
        // Hardness 1.5 gives 150, hardness 5 gives 300, and 0.1 or any negative hardness gives 20.
        int maxTicks = (int) Math.min(hardness * 100.0f, 300.0f);
        if (maxTicks < 20) maxTicks = 20;

        // put replaces any tracker already at this key, which restarts its count from zero.
        trackedBlocks.put(new TrackedPos(world.method_27983(), pos.method_10062()), new Tracker(maxTicks));

        class_2680 state = world.method_8320(pos);

        class_2540 buf = PacketByteBufs.create();
        // Payload order is the position as a float vector, then the total ticks, then the block
        // state ID.
        buf.method_49068(new Vector3f(pos.method_10263(), pos.method_10264(), pos.method_10260()));
        buf.writeInt(maxTicks); // Send total ticks to the client
        buf.writeInt(class_2248.method_9507(state)); // Send the block state ID

        for (class_3222 player : world.method_18456()) {
            ServerPlayNetworking.send(player, IchorClaim.BLOCK_OUTLINE_PACKET, buf);
        }
    }

    public static boolean isTracking(class_3218 world, class_2338 pos) {
        return trackedBlocks.containsKey(new TrackedPos(world.method_27983(), pos.method_10062()));
    }

    public static void stopTracking(class_3218 world, class_2338 pos) {
        TrackedPos tPos = new TrackedPos(world.method_27983(), pos.method_10062());
        // The overlay is cleared only when an entry was actually removed, so calls for untracked
        // positions leave the world alone.
        if (trackedBlocks.remove(tPos) != null) {
            world.method_8517(pos.hashCode(), pos, -1);
        }
    }

    private static class Tracker {
        int ticks = 0;
        int maxTicks;
        /**
         * Starts at -1 so the first tick always sends stage 0.
         */
        int lastProgress = -1;

        Tracker(int maxTicks) {
            this.maxTicks = maxTicks;
        }
    }

    /**
     * The key pairs the dimension with the position, so equal coordinates in different worlds are
     * tracked apart, and record equality lets freshly built keys find existing entries.
     */
    private record TrackedPos(class_5321<class_1937> dimension, class_2338 pos) {}
}
