/*
 * Models a box of blocks between two corner positions together with a mutable list of owner UUIDs.
 * ClaimManager builds these objects, saves their corners and owners, and asks them whether a
 * position is inside and whether a player owns the claim.
 */
package silly.homak.ichorlandclaim.claim;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_243;

public class LandClaim {
    private final class_2338 corner1;
    private final class_2338 corner2;
    private final List<UUID> owners;

    /**
     * Owners are copied into a fresh list, so later changes to the caller's list don't reach the
     * claim.
     */
    public LandClaim(class_2338 corner1, class_2338 corner2, List<UUID> owners) {
        this.corner1 = corner1.method_10062();
        this.corner2 = corner2.method_10062();
        this.owners = new ArrayList<>(owners);
    }

    public boolean addOwner(UUID uuid) {
        if (!owners.contains(uuid)) {
            owners.add(uuid);
            return true;
        }
        return false;
    }

    public boolean removeOwner(UUID uuid) {
        // Only the sole owner is protected; with one owner, any other UUID simply fails the remove
        // call and returns false.
        if (owners.size() <= 1 && owners.contains(uuid)) {
            return false; // Cannot remove last owner
        }
        return owners.remove(uuid);
    }

    public boolean isInside(class_2338 pos) {
        return isInside(pos.method_46558());
    }

    /**
     * Each corner is taken at its block's centre, then floored on the low side and ceiled on the
     * high side, with edges inclusive. Example: corners at x=3 and x=7 have centres 3.5 and 7.5,
     * giving bounds 3 and 8, so blocks 3 to 7 pass and block 8 (centre 8.5) fails. Swapped corners
     * give the same bounds, and equal corners at x=5 give 5 to 6.
     */
    public boolean isInside(class_243 pos) {
        class_243 c1 = corner1.method_46558();
        class_243 c2 = corner2.method_46558();

        double bound1X = c1.field_1352 > c2.field_1352 ? Math.ceil(c1.field_1352) : Math.floor(c1.field_1352);
        double bound2X = c2.field_1352 >= c1.field_1352 ? Math.ceil(c2.field_1352) : Math.floor(c2.field_1352);
        double minX = Math.min(bound1X, bound2X);
        double maxX = Math.max(bound1X, bound2X);
    
        double bound1Y = c1.field_1351 > c2.field_1351 ? Math.ceil(c1.field_1351) : Math.floor(c1.field_1351);
        double bound2Y = c2.field_1351 >= c1.field_1351 ? Math.ceil(c2.field_1351) : Math.floor(c2.field_1351);
        double minY = Math.min(bound1Y, bound2Y);
        double maxY = Math.max(bound1Y, bound2Y);
    
        double bound1Z = c1.field_1350 > c2.field_1350 ? Math.ceil(c1.field_1350) : Math.floor(c1.field_1350);
        double bound2Z = c2.field_1350 >= c1.field_1350 ? Math.ceil(c2.field_1350) : Math.floor(c2.field_1350);
        double minZ = Math.min(bound1Z, bound2Z);
        double maxZ = Math.max(bound1Z, bound2Z);
    
        return pos.field_1352 >= minX && pos.field_1352 <= maxX &&
               pos.field_1351 >= minY && pos.field_1351 <= maxY &&
               pos.field_1350 >= minZ && pos.field_1350 <= maxZ;
    }

    public boolean isOwner(UUID uuid) {
        return owners.contains(uuid);
    }

    public class_2338 getCorner1() { return corner1; }
    public class_2338 getCorner2() { return corner2; }
    /**
     * Returns the live list, which save reads directly.
     */
    public List<UUID> getOwners() { return owners; }
}
