/*
 * Immutable outcome of one check run: a failed flag, a CheckType and a message, all set once in
 * the constructor.
 */
package core.anticheat.checks;

public class CheckResult {
	private final boolean failed;
	private final CheckType type;
	private final String message;

	public CheckResult(boolean failed, CheckType type, String message) {
		this.failed = failed;
		this.type = type;
		this.message = message;
	}

	public boolean isFailed() {
		return failed;
	}

	public CheckType getType() {
		return type;
	}
}
