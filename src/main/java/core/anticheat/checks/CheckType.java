/*
 * Check kinds; getName turns FLY into "Fly" and SPEED into "Speed".
 */
package core.anticheat.checks;

public enum CheckType {
	FLY, SPEED;

	public String getName() {
		return name().charAt(0) + name().substring(1).toLowerCase();
	}
}
