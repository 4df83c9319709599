/*
 * Drives the plug-in with console lines through the test Server and checks three things: replies
 * captured from System.out, files under plugins/SupportMode, and player state. Before each test
 * the plugins folder is deleted and a fresh Server loads the plug-in, so tests share no files or
 * players. run clears the capture first, so its result holds only what that one line printed.
 */
package me.support.main;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Runs in target/server (see pom.xml): the plug-in is loaded and driven as the stand-in server's console does.
class SupportModeTest {
	/**
	 * The first usage line as Alex sees it, with the name prefix included; tests look for it with
	 * contains.
	 */
	private static final String USAGE = "[Alex] §6/SupportMode on §a - to turn the SupportMode mode on";
	private final PrintStream console = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	private main plugin;

	@BeforeEach
	void enable() throws Exception {
		if (Files.exists(Path.of("plugins"))) {
			try (Stream<Path> files = Files.walk(Path.of("plugins"))) {
				// Reverse order lists children before their folders, so each folder is already
				// empty when its delete runs, and delete fails on a non-empty folder.
				files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
			}
		}
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		// Only Alex and Staff are ops, so hasPermission is true for them and false for Guest or
		// any other name.
		server = new Server(List.of("Alex", "Staff"));
		// Reads plugin.yml and runs onEnable, so config.yml is written before any test body.
		plugin = (main) server.load(getClass().getClassLoader());
	}

	@AfterEach
	void restoreConsole() {
		System.setOut(console);
	}

	private String run(String line) throws Exception {
		out.reset();
		server.handle(line);
		return out.toString(StandardCharsets.UTF_8);
	}

	private File stored(Player player, String name) {
		// An empty name gives the player's folder itself.
		return new File("plugins/SupportMode/locs/" + player.getUniqueId(), name);
	}

	@Test
	void enableWritesConfigAndReachesCommandByAlias() throws Exception {
		assertEquals(Files.readString(Path.of(getClass().getResource("/config.yml").toURI())),
				Files.readString(Path.of("plugins/SupportMode/config.yml")));
		assertEquals("&aSupport mode is on.", plugin.OnEnableMessage);
		assertEquals("&cSupport mode is off.", plugin.OnDisableMessage);
		// With no further words the command replies with its usage.
		assertTrue(run("Alex supportmode").contains(USAGE));
	}

	@Test
	void usageForNoWordsTwoWordsAndUnknownWord() throws Exception {
		for (String line : List.of("Alex support", "Alex support on off", "Alex support foo")) {
			String said = run(line);
			assertTrue(said.contains(USAGE), line);
			// Exactly five lines, so any extra or repeated message fails the test.
			assertEquals(5, said.lines().count(), line);
		}
	}

	@Test
	void infoNamesTheAuthorToPlayersOnly() throws Exception {
		assertEquals("[Alex] §6Plugin developed by: §aAlex(Sample42)\n", run("Alex support info"));
		assertEquals("[console] §cOnly players can use this command.\n", run("console support info"));
	}

	@Test
	void onStoresAndClearsThenOffRestores() throws Exception {
		// A bare name creates the player and returns it; the empty command it also dispatches only
		// prints Unknown command.
		Player alex = server.handle("Alex");
		ItemStack[] contents = new ItemStack[36];
		contents[0] = new ItemStack(Material.DIRT, 5);
		contents[7] = new ItemStack(Material.STONE, 2);
		contents[35] = new ItemStack(Material.TORCH, 16);
		// Armor order runs from boots to helmet; the null middle slots check that empty armor
		// slots come back empty.
		ItemStack[] armor = {new ItemStack(Material.IRON_BOOTS, 1), null, null, new ItemStack(Material.IRON_HELMET, 1)};
		alex.getInventory().setContents(contents);
		alex.getInventory().setArmorContents(armor);
		// A fractional x and a non-zero yaw and pitch make the restore check cover every field
		// Location prints.
		alex.teleport(new Location(Bukkit.getWorld("world"), 10.5, 70, -3, 90, 15));
		String at = alex.getLocation().toString();

		assertEquals("[Alex] §aSupport mode is on.\n", run("Alex support on"));
		assertEquals(GameMode.CREATIVE, alex.getGameMode());
		assertEquals("inventory {} armor {}", alex.getInventory().toString());
		for (String name : List.of("inventory.yml", "armor.yml", "location.yml")) {
			assertTrue(stored(alex, name).exists(), name);
		}

		run("Alex tp 0 64 0");
		assertEquals("[Alex] §cSupport mode is off.\n", run("Alex support off"));
		assertArrayEquals(contents, alex.getInventory().getContents());
		assertArrayEquals(armor, alex.getInventory().getArmorContents());
		assertEquals(at, alex.getLocation().toString());
		assertEquals(GameMode.SURVIVAL, alex.getGameMode());
		// list() is null for a missing folder, so this needs the folder kept but all three of its
		// files deleted.
		assertEquals(0, stored(alex, "").list().length);
	}

	@Test
	void onAndOffAreLoggedWithDate() throws Exception {
		run("Alex support on");
		run("Alex support off");
		List<String> log = Files.readAllLines(Path.of("plugins/SupportMode/log.yml"));
		assertEquals(2, log.size());
		// Each line is matched whole, so the trailing space after the exclamation mark must be
		// there too.
		assertTrue(log.get(0).matches("\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d: Alex has turned on the Support mode! "), log.get(0));
		assertTrue(log.get(1).matches("\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d: Alex has turned off the Support mode! "), log.get(1));
	}

	@Test
	void otherStaffAreToldOnAndOff() throws Exception {
		// Staff is an op and Guest is not; both are online before Alex switches.
		run("Staff");
		run("Guest");
		String on = run("Alex support on");
		String off = run("Alex support off");
		assertTrue(on.contains("[Staff] §6Alex §ahas turned the support mode on."), on);
		assertTrue(off.contains("[Staff] §6Alex §chas turned the support mode off."), off);
		assertFalse((on + off).contains("[Guest]"));
		assertFalse((on + off).contains("[Alex] §6Alex"));
	}

	@Test
	void onTwiceAndOffWhenNotOn() throws Exception {
		String off = run("Alex support off");
		assertEquals("[Alex] §cYou are not in support mode.\n", off);

		Player alex = server.handle("Alex give DIRT 1");
		run("Alex support on");
		String stored = Files.readString(stored(alex, "inventory.yml").toPath());
		run("Alex give STONE 1");
		assertEquals("[Alex] §cYou are already in support mode.\n", run("Alex support on"));
		assertEquals("inventory {0=STONE x 1} armor {}", alex.getInventory().toString());
		// The second on neither cleared STONE nor overwrote the stored file.
		assertEquals(stored, Files.readString(stored(alex, "inventory.yml").toPath()));
	}

	@Test
	void withoutPermissionNothingChanges() throws Exception {
		Player guest = server.handle("Guest give DIRT 1");
		assertEquals("[Guest] §cYou do not have permission to do this.\n", run("Guest support on"));
		assertEquals("inventory {0=DIRT x 1} armor {}", guest.getInventory().toString());
		assertEquals(GameMode.SURVIVAL, guest.getGameMode());
		assertFalse(stored(guest, "").exists());

		run("Alex support on");
		// Only the start is checked, so anything printed after the refusal is not tested.
		assertTrue(run("Guest support off").startsWith("[Guest] §cYou do not have permission to do this.\n"));
	}
}
