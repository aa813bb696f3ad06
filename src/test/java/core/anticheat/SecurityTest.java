/*
 * Runs the plugin inside the stub Server. Each test gets a fresh server and an empty
 * playerdata.yml, feeds it console lines such as join, move and op, captures standard output, and
 * reads violation counts stored under the player name plus the lower-case check name.
 */
package core.anticheat;

import static org.junit.jupiter.api.Assertions.*;

import core.anticheat.checks.CheckResult;
import core.anticheat.checks.CheckType;
import core.anticheat.util.User;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SecurityTest {
	private static final PrintStream STDOUT = System.out;
	private final File playerData = new File("plugins/Security/playerdata.yml");
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@BeforeEach
	void start() throws Exception {
		// Deleted before the server starts, so counts from earlier tests cannot carry over.
		playerData.delete();
		System.setOut(new PrintStream(out, true));
		server = new Server();
	}

	@AfterEach
	void stop() {
		server.stop();
		System.setOut(STDOUT);
	}

	private void run(String... lines) throws InterruptedException {
		for (String line : lines) {
			// The 3 ms pause keeps successive lines, and so successive logs, more than a
			// millisecond apart.
			Thread.sleep(3);
			server.run(line);
		}
	}

	/** A player joins, steps twice on the ground, then moves to each "X Y Z". */
	private void play(String name, String... moves) throws InterruptedException {
		// Two moves in place at y 64 leave the player's last-move state on the ground before the
		// test moves begin.
		run("join " + name, "move " + name + " 0 64 0", "move " + name + " 0 64 0");
		for (String move : moves) {
			run("move " + name + " " + move);
		}
	}

	private int violations(String key) {
		return YamlConfiguration.loadConfiguration(playerData).getInt(key);
	}

	@Test
	void startWritesTheDataFolderAndSetsTheCommand() {
		assertTrue(new File("plugins/Security/config.yml").isFile() && playerData.isFile());
		server.run("anticheat");
		// Only the usage line is expected; the stub PluginCommand prints it when the executor
		// returns false.
		assertEquals("/anticheat", out.toString().trim());
	}

	@Test
	void hoveringRaisesTheFlyViolationLevel() throws InterruptedException {
		play("Steve", "0 70 0", "0 70 0", "0 70 0", "0 70 0", "0 70 0");
		assertTrue(out.toString().contains("SteveFly02"));
		assertEquals(2, violations("Stevefly"));
	}

	@Test
	void speedingUpInTheAirRaisesTheSpeedViolationLevel() throws InterruptedException {
		// Steps of 1, 2, 3, 4 and 5 blocks along x at y 70, so the player speeds up while in the
		// air.
		play("Ann", "1 70 0", "3 70 0", "6 70 0", "10 70 0", "15 70 0");
		assertTrue(out.toString().contains("AnnSpeed02"));
		assertEquals(2, violations("Annspeed"));
	}

	@Test
	void eachPlayerIsCheckedAgainstHisOwnLastMoves() throws InterruptedException {
		play("Walker");
		play("Hover");
		play("Dash");
		for (int x = 1; x < 6; x++) {
			// x * x gives x positions 1, 4, 9, 16 and 25, so Dash's steps grow 1, 3, 5, 7, 9.
			// Meanwhile Hover stays at y 70 and Walker stays on the ground between them.
			run("move Hover 0 70 0", "move Walker 0 64 0", "move Dash " + x * x + " 70 0", "move Walker 0 64 0");
		}
		assertEquals(2, violations("Hoverfly"));
		assertEquals(2, violations("Dashspeed"));
	}

	@Test
	void stopSavesTheNotifyListAndStartRestoresIt() throws Exception {
		// The test expects onDisable to save this list and the next server's start to restore it.
		Core.notify = new ArrayList<>(List.of("Steve"));
		server.stop();
		Core.notify = new ArrayList<>();
		server = new Server();
		assertEquals(List.of("Steve"), Core.notify);
	}

	@Test
	void aFallByGravityGroundMovesAndExemptPlayersPass() throws InterruptedException {
		play("Jumper");
		// Simulates a jump: y first rises by 0.42, then each rise becomes (dy - 0.08) * 0.98, for
		// example 0.3332 and then 0.248136, until y drops below 64.
		for (double y = 64, dy = 0.42; y >= 64; dy = (dy - 0.08) * 0.98) {
			run("move Jumper 0 " + (y += dy) + " 0");
		}
		play("Runner", "1 64 0", "3 64 0", "6 64 0", "10 64 0");
		// Op, a flying player and a creative player all hover, and nothing at all may be printed
		// for them.
		run("join Op", "op Op", "join Flyer", "join Creative");
		server.getPlayer("Flyer").setFlying(true);
		server.getPlayer("Creative").setGameMode(GameMode.CREATIVE);
		for (int i = 0; i < 4; i++) {
			run("move Op 0 70 0", "move Flyer 0 70 0", "move Creative 0 70 0");
		}
		assertEquals("", out.toString());
	}

	@Test
	void logCountsFromTheSecondFailureMoreThanAMillisecondApartBelowTheHighestPing() throws InterruptedException {
		// Lag joins with ping 300, Bea with ping 0.
		run("join Bea", "join Lag 300");
		for (String name : List.of("Bea", "Lag")) {
			// A new User is passed straight to Core.log, bypassing the move checks.
			User user = new User(server.getPlayer(name));
			CheckResult fly = new CheckResult(true, CheckType.FLY, "");
			Core.log(user, fly);
			Core.log(user, fly);
			Thread.sleep(3);
			Core.log(user, fly);
		}
		assertEquals(1, violations("Beafly"));
		assertEquals(0, violations("Lagfly"));
	}
}
