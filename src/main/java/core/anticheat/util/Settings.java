/*
 * Holds the NAME and PREFIX constants, each produced by Check.K.
 */
package core.anticheat.util;

import core.anticheat.checks.Check;

public class Settings {
	public static final String NAME = Check.K("");
	public static final String PREFIX = Check.K("");
}
