/*
 * Runs the plugin end to end on a test server: startup files and config, the exodus and alerts
 * commands, login alerts, violation counting, timed bans and their cancellation, the reset task,
 * velocity tracking and several checks. Players are joined by name, and results are read from the
 * messages that staff and the console receive. Tests that change the config or a check restore it
 * in finally, so later tests see the defaults.
 */
package me.ralrovio.exodus;

import static me.ralrovio.exodus.TestServer.alerted;
import static me.ralrovio.exodus.TestServer.await;
import static me.ralrovio.exodus.TestServer.command;
import static me.ralrovio.exodus.TestServer.join;
import static me.ralrovio.exodus.TestServer.received;
import static me.ralrovio.exodus.TestServer.server;
import static me.ralrovio.exodus.TestServer.staff;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import me.ralrovio.exodus.checks.Check;
import me.ralrovio.exodus.events.Events;
import me.ralrovio.exodus.tasks.Violations;
import me.ralrovio.exodus.utilities.Utilities;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class ExodusTest {
	/**
	 * Looks up a check by identifier and fails the test if none is registered.
	 */
	private static Check check(String identifier) {
		return Utilities.Checks.stream().filter(check -> check.getIdentifier().equals(identifier)).findFirst().orElseThrow();
	}

	@Test
	void startWritesConfigurationAndSavesTheYamlFiles() {
		assertNotNull(staff);
		// This is awaited because the YAML files may be written after startup returns.
		await(() -> new File("plugins/Exodus/language.yml").exists() && new File("plugins/Exodus/permissions.yml").exists());
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/Exodus/config.yml"));
		assertEquals("ban %player% [Exodus] Unfair Advantage: %check%", config.getString("settings.bans.command"));
		assertEquals(60, config.getInt("settings.violations.reset-time"));
		// Forty-one checks are registered, and each must have all four switches under
		// checks.<identifier>.
		assertEquals(41, Utilities.Checks.size());
		for (Check check : Utilities.Checks) {
			for (String key : new String[] { "enabled", "bannable", "banTimer", "maxViolations" }) {
				assertNotNull(config.get("checks." + check.getIdentifier() + "." + key), check.getIdentifier() + "." + key);
			}
		}
		// Criticals is stored with 4, whereas every check shown here asks for 5.
		assertEquals(4, config.getInt("checks.Criticals.maxViolations"));
	}

	@Test
	void exodusCommandAnswersEachSubcommand() {
		StandInPlayer admin = join("Admin", true);
		StandInPlayer guest = join("Guest", false);
		command(admin, "exodus", "For commands and information, type /exodus help");
		command(guest, "exodus", "You do not have permission to do that.");
		command(admin, "exodus help", "/exodus gui - Shows a GUI for easier management.");
		command(admin, "exodus gc", "The garbage collector has been run.");
		command(admin, "exodus reload", "The configuration files have been reloaded.");
		command(admin, "exodus lag", "Server Usage: ");
		assertTrue(received(admin.messages, "TPS: "));
		command(admin, "exodus cancel", "Name a player.");
		command(admin, "exodus cancel Nobody", "That player is not online.");
		command(server.getConsoleSender(), "exodus gui", "Only players can use this command.");
	}

	@Test
	void alertsCommandTogglesAndSetsAlerts() {
		StandInPlayer mod = join("Mod", true);
		// Starting from off means the first toggle is known to turn alerts on.
		Utilities.turnAlertsOff(mod);
		command(mod, "alerts", "Alerts have been enabled.");
		assertTrue(Utilities.hasAlertsOn(mod));
		command(mod, "alerts", "Alerts have been disabled.");
		assertFalse(Utilities.hasAlertsOn(mod));
		command(mod, "alerts on", "Alerts have been enabled.");
		assertTrue(Utilities.hasAlertsOn(mod));
		command(mod, "alerts off", "Alerts have been disabled.");
		assertFalse(Utilities.hasAlertsOn(mod));
		command(server.getConsoleSender(), "alerts", "Only players can use this command.");
	}

	@Test
	void alertsTurnOnAtLoginOnlyForHoldersWhenAutoEnabled() {
		Main.pl.getConfig().set("settings.alerts.auto-enable", true);
		try {
			// With auto-enable on, a non-op stays off and an op gets alerts at login; once the
			// setting is restored, even an op joins with alerts off.
			assertFalse(Utilities.hasAlertsOn(server.join("Helper")));
			server.console("op Moderator");
			assertTrue(Utilities.hasAlertsOn(server.join("Moderator")));
		} finally {
			Main.pl.getConfig().set("settings.alerts.auto-enable", false);
		}
		server.console("op Late");
		assertFalse(Utilities.hasAlertsOn(server.join("Late")));
	}

	@Test
	void violationsAlertFromTheNotifyCountAndQueueTimedBans() {
		StandInPlayer cheater = join("Sneaky", false);
		Check phase = check("Phase");
		// With notify at 2, the first violation is silent and the second alerts with its count and
		// info.
		phase.setViolationsToNotify(2);
		Utilities.logCheat(phase, cheater, "one");
		assertFalse(alerted("Sneaky failed Phase"));
		Utilities.logCheat(phase, cheater, "two");
		assertTrue(alerted("Sneaky failed Phase (x2): two"));

		Check step = check("Step");
		// The value is set in the config and on the check, so the stored value agrees with the
		// request.
		Main.pl.getConfig().set("checks.Step.banTimer", true);
		step.setAutoBanTimer(true);
		// Five violations reach Step's maximum of 5, which queues a ban and sends the 15-second
		// warning.
		for (int i = 0; i < 5; i++) {
			Utilities.logCheat(step, cheater, null);
		}
		assertTrue(alerted("Sneaky will be banned in 15 seconds"));
		// This cancels before the 300-tick task fires; the next violation then reads x1, and no
		// ban happens.
		command(staff, "exodus cancel Sneaky", "The autoban of Sneaky has been cancelled.");
		Utilities.logCheat(step, cheater, null);
		assertTrue(alerted("Sneaky failed Step (x1)"));
		assertFalse(cheater.isBanned());
	}

	@Test
	void violationResetClearsCountsAndTellsStaff() {
		StandInPlayer cheater = join("Resetee", false);
		Utilities.logCheat(check("Jesus"), cheater, null);
		Main.pl.getConfig().set("settings.violations.reset-time", 3600);
		// Remembers how many messages staff already had, so only the reset notice from this run
		// can satisfy the wait.
		int before = staff.messages.size();
		new Violations().violations();
		await(() -> received(staff.messages.subList(before, staff.messages.size()), "All violations have been reset."));
		Utilities.logCheat(check("Jesus"), cheater, null);
		// One x1 alert comes before the reset and one after it, showing that the reset restarted
		// Jesus from zero.
		assertEquals(2, staff.messages.stream().filter(message -> message.contains("Resetee failed Jesus (x1)")).count());

		// With automatic reset off, running the task leaves the counts in place, so the next
		// violation reads x2.
		Main.pl.getConfig().set("settings.violations.reset-automatically", false);
		try {
			new Violations().violations();
			AtomicBoolean ran = new AtomicBoolean();
			// Waits for one scheduled task to run, so anything the reset scheduled for the same
			// tick has had its turn first.
			Main.bs.runTask(Main.pl, () -> ran.set(true));
			await(ran::get);
			Utilities.logCheat(check("Jesus"), cheater, null);
			assertTrue(alerted("Resetee failed Jesus (x2)"));
		} finally {
			Main.pl.getConfig().set("settings.violations.reset-automatically", true);
		}
	}

	@Test
	void velocityIsKeptThenSweptAndKicksForFlyingAlert() {
		StandInPlayer player = join("Knocked", false);
		player.setVelocity(new Vector(0, 0.1, 0));
		// The entry appears as soon as the velocity is set, and it is removed later without any
		// further action.
		assertTrue(Utilities.LastVelocity.containsKey(player.getUniqueId()));
		await(() -> !Utilities.LastVelocity.containsKey(player.getUniqueId()));

		player.kickPlayer("Flying is not enabled on this server");
		assertTrue(alerted("Knocked was kicked for flying"));
	}

	@Test
	void criticalsFlagsTwoSuspiciousHitsInARow() {
		StandInPlayer victim = join("Victim", false);
		StandInPlayer jumper = join("Jumper", false);
		StandInPlayer knocked = join("Bounced", false);
		knocked.setVelocity(new Vector(0, 0.4, 0));
		StandInPlayer slabbed = join("Slabbed", false);
		// From block (100, 65, 100), a slab at (101, 64, 100) is one block over and one down,
		// inside the 3×3 layer below that slabsNear scans.
		slabbed.setLocation(new Location(slabbed.getWorld(), 100.5, 65, 100.5));
		slabbed.getWorld().getBlockAt(101, 64, 100).setType(Material.STEP);
		for (StandInPlayer player : new StandInPlayer[] { jumper, knocked, slabbed }) {
			// Each player falls 1 block and moves, then lands two hits; an alert may appear only
			// after the second hit.
			player.setFallDistance(1f);
			server.getPluginManager().callEvent(new PlayerMoveEvent(player, player.getLocation(), player.getLocation()));
			for (int hit = 1; hit <= 2; hit++) {
				assertFalse(alerted(player.getName() + " failed Criticals"));
				server.getPluginManager().callEvent(new EntityDamageByEntityEvent(player, victim, DamageCause.ENTITY_ATTACK, 1.0));
			}
		}
		assertTrue(alerted("Jumper failed Criticals"));
		// Bounced had a recent velocity and Slabbed had a slab nearby, so only Jumper is flagged.
		assertFalse(alerted("Bounced failed Criticals"));
		assertFalse(alerted("Slabbed failed Criticals"));
	}

	@Test
	void twitchLogsAPitchBeyondTheLimit() {
		StandInPlayer player = join("Looker", false);
		// 90.05 passes and 90.2 fails, so the pitch limit lies between them.
		server.getPluginManager().callEvent(new Events.PacketPlayerEvent(player, 0, 65, 0, 90.05f, Events.PacketPlayerType.LOOK));
		assertFalse(alerted("Looker failed Twitch"));
		server.getPluginManager().callEvent(new Events.PacketPlayerEvent(player, 0, 65, 0, 90.2f, Events.PacketPlayerType.LOOK));
		assertTrue(alerted("Looker failed Twitch (x1)"));
	}

	@Test
	void vapeGreetsOnJoinAndBansOnItsChannel() {
		StandInPlayer player = join("Vaper", false);
		// The join message must match these escaped characters exactly.
		assertTrue(player.messages.contains("\u00c2\u00a78 \u00c2\u00a78 \u00c2\u00a71 \u00c2\u00a73 \u00c2\u00a73 \u00c2\u00a77 \u00c2\u00a78 "));
		// A plugin message on channel "Vaper" is what triggers the Vape check here.
		server.getMessenger().dispatchIncomingMessage(player, "Vaper", "hello".getBytes());
		assertTrue(alerted("Vaper failed Vape (x1): Joined using Vape [Banned]"));
		await(() -> player.isBanned() && !player.isOnline());
		// This is the configured ban command with Vaper and Vape substituted, as the console
		// reports having run it.
		assertTrue(received(server.getConsoleSender().messages, "Banned Vaper [Exodus] Unfair Advantage: Vape"));
		assertTrue(alerted("Vaper has been exiled for cheating."));
	}
}
