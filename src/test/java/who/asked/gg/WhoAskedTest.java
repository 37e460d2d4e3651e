/*
 * Drives the WhoAsked plug-in end to end through the console lines of the Server from the stubs
 * folder, with a new temporary folder as each test's server root. The run and find helpers feed
 * lines and return only what was logged since, so each assertion sees one step's output. The tick
 * helper advances the scheduler one tick per call, so cooldowns and timed removals happen at once.
 * A responses file must be written before the Server is built, or before a reload, for the plug-in
 * to read it.
 */
package who.asked.gg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.attribute.Attribute;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test runs through the stand-in server as its console does: plugin.yml, onEnable, events and
 * command dispatch. Ticks are called directly instead of waited for.
 */
public class WhoAskedTest {

	/**
	 * The last line expected after a command error, printed by dispatch whenever the executor
	 * returns false.
	 */
	private static final String USAGE = "/whoasked [view <player> | responses <reload | view <type>>]";

	/**
	 * JUnit gives each test its own empty directory, so tests share no players.yml or
	 * responses.yml.
	 */
	@TempDir
	File folder;

	// Runs console lines and returns what they printed.
	private static List<String> run(Server server, String... lines) {
		int from = server.log.size();
		for (String line : lines)
			server.run(line);
		// subList is a view of log: reading it after more lines are logged throws
		// ConcurrentModificationException, so each result is used before the next run.
		return server.log.subList(from, server.log.size());
	}

	private static void tick(Server server, int ticks) {
		// The console runs 20 ticks a second, so 600 ticks stand for 30 seconds.
		for (int i = 0; i < ticks; i++)
			server.getScheduler().tick();
	}

	// Asks fresh Withers, 5% each, until one answers; returns what the last spawn and ask printed.
	private static List<String> find(Server server, String name) {
		// The i-th spawn here is mob #i only because the callers spawn nothing before find; at 5%
		// a try, failing 1000 times in a row has chance 0.95^1000, about 5e-23.
		for (int i = 1; i <= 1000; i++) {
			// The spawn prints "#i" first, which findingWhoAsked reads back as the Wither's
			// number.
			List<String> printed = run(server, "spawn WITHER", "ask " + name + " " + i);
			if (printed.contains("[" + name + "] Wither: It was me, I asked."))
				return printed;
		}
		// fail always throws; its generic return type only lets it stand as a return value.
		return fail("Nobody found who asked.");
	}

	private void writeResponses(String yaml) throws Exception {
		// Files.writeString does not create parent folders, so the plug-in's data folder is made
		// first.
		new File(folder, "plugins/WhoAsked").mkdirs();
		Files.writeString(new File(folder, "plugins/WhoAsked/responses.yml").toPath(), yaml);
	}

	@Test
	public void enableWithNoFiles() throws Exception {
		Server server = new Server(folder);
		// Read only after the constructor ran onEnable, which must have written these defaults.
		YamlConfiguration responses = YamlConfiguration.loadConfiguration(new File(folder, "plugins/WhoAsked/responses.yml"));
		assertEquals(List.of("Crazy, didn't ask.", "No %player%, I didn't ask.", "Sorry, but I don't remember asking."), responses.getStringList("responses.default"));
		assertEquals(List.of("This server has made 0 attempts to find who asked.", "So far nobody has found who asked."), run(server, "whoasked"));
	}

	@Test
	public void askCountsOnceAndAnswersFromResponses() throws Exception {
		writeResponses("responses:\n  default: ['Not me, %player%.']\n  COW: ['Moo, %player%.']\n");
		Server server = new Server(folder);
		// Cow is mob #1 and Villager #2.
		run(server, "join Alex", "spawn COW", "spawn VILLAGER");
		assertEquals(List.of("[Alex] hears BLOCK_NOTE_BLOCK_PLING", "[Alex] Cow: Moo, Alex."), run(server, "ask Alex 1"));
		assertEquals(List.of("Alex has made 1 attempts to find who asked."), run(server, "whoasked view Alex"));
		assertEquals("This server has made 1 attempts to find who asked.", run(server, "whoasked").get(0));
		// The Villager has no entry of its own, so the default list answers.
		assertTrue(run(server, "ask Alex 2").contains("[Alex] Villager: Not me, Alex."));
	}

	@Test
	public void refusalsCountNothing() throws Exception {
		Server server = new Server(folder);
		// Bessie is #1 and the unnamed cow #2; the first ask of #2 is counted and starts its
		// cooldown.
		run(server, "join Alex", "join Steve", "spawn COW Bessie", "spawn COW", "ask Alex 2");
		assertEquals(List.of("[Alex] This server doesn't know who asked, why would Steve know?"), run(server, "ask Alex Steve"));
		assertEquals(List.of("[Alex] This server doesn't know who asked, why would Bessie know?"), run(server, "ask Alex 1"));
		assertTrue(run(server, "ask Alex 2").get(0).startsWith("[Alex] Try asking again in "));
		// Refused and cooled-down asks leave the total at 1.
		assertEquals("This server has made 1 attempts to find who asked.", run(server, "whoasked").get(0));

		tick(server, 600);
		assertTrue(run(server, "ask Alex 2").contains("[Alex] hears BLOCK_NOTE_BLOCK_PLING"));
		// Looked up before the kill, since mob throws once #2 is dead.
		Entity cow = server.mob("2");
		run(server, "kill 2");
		assertFalse(WhoAsked.getWhoAskedManager().hasCooldown(cow));
		// The cancelled expiry task must not run after the death.
		tick(server, 600);
	}

	@Test
	public void findingWhoAsked() throws Exception {
		Server server = new Server(folder);
		run(server, "join Alex", "join Steve");
		List<String> printed = find(server, "Alex");
		assertTrue(printed.contains("[Steve] [ATTENTION] Alex has found who asked!"));
		Entity wither = server.mob(printed.get(0).substring(1));

		// Within 100 ticks the Wither is gone and its drops are out; 20 ticks later the drops are
		// gone too.
		tick(server, 100);
		assertFalse(server.world.entities.contains(wither));
		assertTrue(server.log.contains("[Alex] Unfortunately, they died."));
		assertTrue(server.world.entities.stream().anyMatch(e -> e instanceof Item));
		tick(server, 20);
		assertFalse(server.world.entities.stream().anyMatch(e -> e instanceof Item));

		// Once a founder exists, any ask is refused, even one aimed at a player.
		assertEquals(List.of("[Alex] This server has already found who asked."), run(server, "ask Alex Steve"));
		assertTrue(run(server, "whoasked").contains("Founder: Alex"));
	}

	@Test
	public void saveAndLoad() throws Exception {
		Server server = new Server(folder);
		run(server, "join Alex", "join Steve");
		find(server, "Alex");
		String alex = server.player("Alex").getUniqueId().toString();
		String steve = server.player("Steve").getUniqueId().toString();
		// stop calls onDisable, which writes players.yml.
		run(server, "stop");

		YamlConfiguration players = YamlConfiguration.loadConfiguration(new File(folder, "plugins/WhoAsked/players.yml"));
		// Steve never asked, so the server total equals Alex's count.
		long attempts = players.getLong("attempts");
		assertEquals(attempts, players.getLong("players." + alex + ".attempts"));
		assertEquals("Alex", players.getString("players." + alex + ".username"));
		assertEquals("Steve", players.getString("players." + steve + ".username"));
		assertEquals(alex, players.getString("founder"));

		server = new Server(folder);
		// Groups digits by the default locale, e.g. 1234 gives "1,234" in an English locale.
		String total = String.format("%,d", attempts);
		assertEquals(List.of("This server has made " + total + " attempts to find who asked.", "Someone found who asked.", "Founder: Alex"), run(server, "whoasked"));
		assertEquals(List.of("Alex has made " + total + " attempts to find who asked."), run(server, "whoasked view ALEX"));
		assertEquals(List.of("Nobody has not joined the server."), run(server, "whoasked view Nobody"));

		// Steve's id rejoins as Steven; the old name no longer finds him.
		run(server, "join Steven " + steve);
		assertEquals(List.of("Steve has not joined the server."), run(server, "whoasked view Steve"));
		assertEquals(List.of("Steven has made 0 attempts to find who asked."), run(server, "whoasked view steven"));
		// Each later join sets the founder's speed again, without raising it further.
		run(server, "join Alex", "join Alex");
		// The stub player starts at 0.1.
		assertEquals(0.125, server.player("Alex").getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).getBaseValue(), 1e-9);
	}

	@Test
	public void commandErrors() throws Exception {
		Server server = new Server(folder);
		// In the stubs a player's hasPermission returns op, so only Alex passes.
		run(server, "join Steve", "join Alex", "op Alex");
		assertEquals(List.of("Usage: /whoasked view <player>", USAGE), run(server, "whoasked view"));
		assertEquals(List.of("[Steve] No permission.", "[Steve] " + USAGE), run(server, "as Steve whoasked responses"));
		assertEquals(List.of("[Alex] Usages:", "[Alex]  - /whoasked responses reload", "[Alex]  - /whoasked responses view <type>", "[Alex] " + USAGE), run(server, "as Alex whoasked responses"));
		assertEquals(List.of("Invalid sub-command \"list\".", "Valid sub-commands: reload, view", USAGE), run(server, "whoasked responses list"));
		assertEquals(List.of("Usage: /whoasked responses view <type>"), run(server, "whoasked responses view"));
		assertEquals(List.of("No responses found for pig."), run(server, "whoasked responses view pig"));

		// Written while the server runs; only the reload below makes the plug-in see it.
		writeResponses("responses:\n  pig: [Oink., Not me.]\n");
		assertEquals(List.of("Reloading responses to find who asked.", "Reloaded responses."), run(server, "whoasked responses reload"));
		assertEquals(List.of("Responses for Pig (2):", "1. Oink.", "2. Not me."), run(server, "whoasked responses view PIG"));
	}

}
