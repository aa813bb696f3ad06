/*
 * Flags vertical movement that does not follow normal falling motion after the player has been
 * away from ground for three moves in a row. runCheck skips exempt players. It then compares this
 * move's Y change with the previous Y change after gravity and drag are applied, using
 * isNearGround for ground state and isRoughlyEqual as the tolerance. The Y and ground history on
 * User is written only by non-exempt calls, so calls must arrive in move order for each user.
 */
package core.anticheat.checks.movement.flight;

import core.anticheat.checks.CheckResult;
import core.anticheat.checks.CheckType;
import core.anticheat.checks.Ping;
import core.anticheat.util.Distance;
import core.anticheat.util.Settings;
import core.anticheat.util.User;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

public class FlightA {
    /**
     * Shared result for every exit that does not flag, so passing moves create no new object.
     */
    public static final CheckResult PASS = new CheckResult(false, CheckType.FLY, "");

    /**
     * Samples a 3x3 grid with offsets -0.3, 0 and 0.3 on X and Z, taken 0.5001 below the location,
     * and counts any block whose type is not AIR as ground.
     */
    public static boolean isNearGround(Location location) {
        double i = 0.3D;
        double ix = -i;
        while (ix <= i) {
            double iz = -i;
            while (iz <= i) {
                Block block = location.clone().add(ix, -0.5001D, iz).getBlock();
                if (block.getType() != Material.AIR) {
                    return true;
                }

                // Stepping by 0.3 from -0.3 gives exactly 0 and then 0.3, and the next step to 0.6
                // ends the loop.
                iz += i;
            }

            ix += i;
        }
        return false;
    }

    /**
     * Treats two values as equal when they differ by less than 0.001.
     */
    public static boolean isRoughlyEqual(double val0, double val1) {
        return (Math.abs(val0 - val1) < 0.001D);
    }

    public static CheckResult runCheck(User user, Distance distance) {
        if (user.getPlayer().isOp()) {
            return PASS;
        }

        // Ops and holders of this permission, which is built on Settings.NAME, are exempt.
        if (user.getPlayer().hasPermission(Settings.NAME + Ping.K(""))) {
            return PASS;
        }

        if (user.getPlayer().isFlying()) {
            return PASS;
        }

        if (user.getPlayer().getGameMode() == GameMode.CREATIVE || user.getPlayer().getGameMode() == GameMode.SPECTATOR) {
            return PASS;
        }

        double dy = distance.getTo().getY() - distance.getFrom().getY();
        double update = user.lastDistY;
        // Stored before the early flag return, so the next call always sees this move's Y change.
        user.lastDistY = dy;
        // Expected vertical motion after applying gravity and air drag to the previous one
        update = (update - 0.08D) * 0.9800000190734863D;

        boolean onGround = isNearGround(distance.getTo());
        boolean oldGround = user.lastNearGround;
        user.lastNearGround = onGround;
        // Shifts the ground history by one step, keeping this move and the two before it.
        boolean minusTwoGround = user.lastLastNearGround;
        user.lastLastNearGround = oldGround;
        // Expected motion under 0.005 is skipped, so the near-zero motion at the top of a jump is
        // not judged.
        if (!onGround && !oldGround && !minusTwoGround &&
            Math.abs(update) >= 0.005D && !isRoughlyEqual(dy, update)) {
            return new CheckResult(true, CheckType.FLY, "");
        }

        return PASS;
    }
}
