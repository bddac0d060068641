/*
 * Stores one player per thread so that code running later on the same thread can read it back; the
 * value stays until clearCurrentPlayer runs on that thread.
 */
package silly.homak.ichorlandclaim.claim;

import net.minecraft.class_1657;

public class ClaimTracker {
    private static final ThreadLocal<class_1657> CURRENT_PLAYER = new ThreadLocal<>();

    public static void setCurrentPlayer(class_1657 player) {
        CURRENT_PLAYER.set(player);
    }

    public static class_1657 getCurrentPlayer() {
        return CURRENT_PLAYER.get();
    }

    public static void clearCurrentPlayer() {
        CURRENT_PLAYER.remove();
    }
}
