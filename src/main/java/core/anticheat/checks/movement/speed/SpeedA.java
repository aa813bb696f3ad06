/*
 * Flags horizontal movement in the air that keeps more speed than air friction allows. Each
 * non-exempt call compares the squared horizontal distance with the previous one scaled by 0.91.
 * It stores the distance in User.lastDist and the client-reported ground state in
 * User.lastOnGround, so calls must arrive in move order for each user.
 */
package core.anticheat.checks.movement.speed;

import core.anticheat.checks.Check;
import core.anticheat.checks.CheckResult;
import core.anticheat.checks.CheckType;
import core.anticheat.util.Distance;
import core.anticheat.util.Settings;
import core.anticheat.util.User;

import org.bukkit.GameMode;

public class SpeedA {
    public static CheckResult runCheck(User user, Distance distance) {
        if (user.getPlayer().isOp()) {
            return PASS;
        }

        if (user.getPlayer().hasPermission(Settings.NAME + Check.K(""))) {
            return PASS;
        }

        if (user.getPlayer().isFlying()) {
            return PASS;
        }

        if (user.getPlayer().getGameMode() == GameMode.CREATIVE || user.getPlayer().getGameMode() == GameMode.SPECTATOR) {
            return PASS;
        }

        double dx = distance.getTo().getX() - distance.getFrom().getX();
        double dz = distance.getTo().getZ() - distance.getFrom().getZ();
        // Squared distance; the square root is never taken, so the threshold applies to squared
        // values.
        double dist = dx * dx + dz * dz;
        double update = user.lastDist;
        user.lastDist = dist;
        boolean onGround = user.getPlayer().isOnGround();
        boolean oldGround = user.lastOnGround;
        user.lastOnGround = onGround;

        // Air friction applied to the previous horizontal movement
        float base = 0.91F;
        update *= base;
        double deviation = dist - update;
        // With this scale, the check flags when dist exceeds the decayed value by at least 1/138 ≈
        // 0.00725. For example, 0.1 after 0.1 gives (0.1 - 0.091) * 138 ≈ 1.24, which flags.
        deviation *= 138.0D;
        // Both this move and the previous one must be off the ground, so the first airborne move
        // after leaving the ground never flags.
        if (!onGround && !oldGround &&
            deviation >= 1.0D) {
            return new CheckResult(true, CheckType.SPEED, "");
        }

        return PASS;
    }

    public static final CheckResult PASS = new CheckResult(false, CheckType.SPEED, "");
}
