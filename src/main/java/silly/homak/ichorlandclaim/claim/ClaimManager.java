/*
 * Keeps the server's land claims in one static list, saves them as a pretty-printed JSON array in
 * claims.json under the world's save root, and answers position and ownership queries against that
 * list. init must run first: until it sets the file, load and save return without doing anything.
 * Each change that succeeds (addClaim, trustPlayer, untrustPlayer, removeClaim) rewrites the whole
 * file through save. Queries scan the list in insertion order, so where claims overlap, the
 * earliest one decides.
 */
package silly.homak.ichorlandclaim.claim;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

public class ClaimManager {
    private static final List<LandClaim> CLAIMS = new ArrayList<>();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static File configFile;

    /**
     * Flat on-disk shape of one claim, with each corner as an [x, y, z] array and the owners as
     * UUID strings, so Gson never has to serialize the game's position type.
     */
    private static class ClaimDTO {
        int[] corner1;
        int[] corner2;
        List<String> owners;
    }

    public static void init(MinecraftServer server) {
        configFile = server.method_27050(class_5218.field_24188).resolve("claims.json").toFile();
        load();
    }

    public static boolean addClaim(class_2338 c1, class_2338 c2, List<UUID> owners) {
        // Only a claim with the same two corners, in either order, counts as a duplicate; a claim
        // that overlaps with different corners is still added.
        if (claimExists(c1, c2)) return false; // Prevent duplicate claims
        CLAIMS.add(new LandClaim(c1, c2, owners));
        save();
        return true;
    }

    private static boolean claimExists(class_2338 c1, class_2338 c2) {
        for (LandClaim claim : CLAIMS) {
            class_2338 existingC1 = claim.getCorner1();
            class_2338 existingC2 = claim.getCorner2();

            // Check both orientations (c1/c2 and c2/c1)
            boolean exactMatch = c1.equals(existingC1) && c2.equals(existingC2);
            boolean swappedMatch = c1.equals(existingC2) && c2.equals(existingC1);

            if (exactMatch || swappedMatch) {
                return true;
            }
        }
        return false;
    }

    public static boolean canInteract(class_1657 player, class_2338 pos) {
        // The first claim containing pos decides through its owner list; a position outside every
        // claim falls through to true, so anyone may act there.
        for (LandClaim claim : CLAIMS) {
            if (claim.isInside(pos)) {
                return claim.isOwner(player.method_5667());
            }
        }
        return true; 
    }

    public static void load() {
        // A missing file leaves the current list untouched.
        if (configFile == null || !configFile.exists()) return;
        try (FileReader reader = new FileReader(configFile)) {
            Type type = new TypeToken<List<ClaimDTO>>(){}.getType();
            List<ClaimDTO> dtos = GSON.fromJson(reader, type);
            // Gson yields null for an empty file, and the list is cleared only once a parsed array
            // exists, so an empty file keeps what is in memory.
            if (dtos != null) {
                CLAIMS.clear();
                for (ClaimDTO dto : dtos) {
                    class_2338 c1 = new class_2338(dto.corner1[0], dto.corner1[1], dto.corner1[2]);
                    class_2338 c2 = new class_2338(dto.corner2[0], dto.corner2[1], dto.corner2[2]);
                    List<UUID> owners = new ArrayList<>();
                    for (String uuidStr : dto.owners) {
                        owners.add(UUID.fromString(uuidStr));
                    }
                    CLAIMS.add(new LandClaim(c1, c2, owners));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean hasClaim(UUID uuid) {
        for (LandClaim claim : CLAIMS) {
            if (claim.isOwner(uuid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first claim listing this UUID among its owners, or null. trustPlayer and
     * untrustPlayer act only on this claim, so a player in several claims edits only the earliest
     * one.
     */
    public static LandClaim getClaimOwnedBy(UUID ownerUuid) {
        for (LandClaim claim : CLAIMS) {
            if (claim.isOwner(ownerUuid)) {
                return claim;
            }
        }
        return null;
    }

    public static boolean trustPlayer(UUID claimantUuid, UUID targetUuid) {
        LandClaim claim = getClaimOwnedBy(claimantUuid);
        if (claim != null) {
            // A trusted player is added as a full owner, so afterwards they pass canInteract and
            // can trust or untrust others themselves.
            if (claim.addOwner(targetUuid)) {
                save();
                return true;
            }
        }
        return false;
    }

    public static boolean untrustPlayer(UUID claimantUuid, UUID targetUuid) {
        LandClaim claim = getClaimOwnedBy(claimantUuid);
        if (claim != null) {
            // LandClaim refuses to drop the sole owner, and a UUID not in the list also yields
            // false; in either case nothing is saved.
            if (claim.removeOwner(targetUuid)) {
                save();
                return true;
            }
        }
        return false;
    }

    public static boolean removeClaim(LandClaim claim) {
        boolean removed = CLAIMS.remove(claim);
        if (removed) {
            save();
        }
        return removed;
    }

    public static void save() {
        if (configFile == null) return;
        // Truncates and rewrites the file from the whole list on each call; an IOException is
        // printed and not passed to the caller.
        try (FileWriter writer = new FileWriter(configFile)) {
            List<ClaimDTO> dtos = new ArrayList<>();
            for (LandClaim claim : CLAIMS) {
                ClaimDTO dto = new ClaimDTO();
                dto.corner1 = new int[]{
                    claim.getCorner1().method_10263(),
                    claim.getCorner1().method_10264(),
                    claim.getCorner1().method_10260()
                };
                dto.corner2 = new int[]{
                    claim.getCorner2().method_10263(),
                    claim.getCorner2().method_10264(),
                    claim.getCorner2().method_10260()
                };
                dto.owners = new ArrayList<>();
                for (UUID uuid : claim.getOwners()) {
                    dto.owners.add(uuid.toString());
                }
                dtos.add(dto);
            }
            GSON.toJson(dtos, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Uses the same first-match scan as canInteract, returning the claim itself, or null when pos
     * lies in none.
     */
    public static LandClaim getClaimAt(class_2338 pos) {
        for (LandClaim claim : CLAIMS) {
            if (claim.isInside(pos)) {
                return claim;
            }
        }
        return null;
    }

}
