/*
 * Tests the AutoClicker checks by firing entity-use events straight at the plugin manager, then
 * searching the staff alerts. Each case joins a named player, attacks at a chosen rhythm, and
 * asserts which type (A, B or C) reports it.
 */
package me.ralrovio.exodus;

import static me.ralrovio.exodus.TestServer.alerted;
import static me.ralrovio.exodus.TestServer.join;
import static me.ralrovio.exodus.TestServer.server;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.ralrovio.exodus.checks.Check;
import me.ralrovio.exodus.events.Events;
import me.ralrovio.exodus.utilities.Utilities;

import org.junit.jupiter.api.Test;

import com.comphenix.protocol.wrappers.EnumWrappers.EntityUseAction;

import standin.StandInPlayer;

/**
 * Fires Events.PacketUseEntityEvent as the packet listener would, since ProtocolLib runs only on a
 * real server.
 */
class AutoClickerTest {
	/**
	 * The pauses cycle per attack: none means back to back, and (0, 20) alternates gaps of 0 and
	 * 20 ms. Each call joins the name before attacking.
	 */
	private static void attacks(String name, EntityUseAction action, int count, long... pauses) throws InterruptedException {
		StandInPlayer player = join(name, false);
		for (int i = 0; i < count; i++) {
			// No target entity is passed, only the action and the attacker.
			server.getPluginManager().callEvent(new Events.PacketUseEntityEvent(action, player, null));
			Thread.sleep(pauses.length == 0 ? 0 : pauses[i % pauses.length]);
		}
	}

	@Test
	void typeALogsTwentyAttacksWithinASecond() throws InterruptedException {
		attacks("Rapid", EntityUseAction.ATTACK, 20);
		assertTrue(alerted("Rapid failed AutoClicker (Type A)"));
		// Twenty attacks 60 ms apart span 19 × 60 = 1140 ms, which is past one second, and each
		// attack comes more than a tick after the one before.
		attacks("Steady", EntityUseAction.ATTACK, 20, 60);
		assertFalse(alerted("Steady failed AutoClicker (Type A)"));
		assertFalse(alerted("Steady failed AutoClicker (Type C)"));
	}

	@Test
	void typeBLogsPerfectlyEvenClicks() throws InterruptedException {
		// Type C would ban the player part way, and their quit clears type B's record.
		Check typeC = Utilities.Checks.stream().filter(check -> check.getIdentifier().equals("AutoClickerC")).findFirst().orElseThrow();
		// Both the config and the check are set, in the same order the GUI uses, then restored
		// afterwards so later tests keep AutoClickerC bannable.
		Main.pl.getConfig().set("checks.AutoClickerC.bannable", false);
		typeC.setBannable(false);
		attacks("Even", EntityUseAction.ATTACK, 31);
		Main.pl.getConfig().set("checks.AutoClickerC.bannable", true);
		typeC.setBannable(true);
		assertTrue(alerted("Even failed AutoClicker (Type B)"));
		// Gaps alternating between 0 and 20 ms are not even, so type B must stay quiet.
		attacks("Uneven", EntityUseAction.ATTACK, 31, 0, 20);
		assertFalse(alerted("Uneven failed AutoClicker (Type B)"));
	}

	@Test
	void typeCLogsFiveAttacksEachWithinATickOfTheLast() throws InterruptedException {
		attacks("Burst", EntityUseAction.ATTACK, 5);
		assertFalse(alerted("Burst failed AutoClicker (Type C)"));
		// A sixth attack under the same name completes the burst that five attacks did not.
		attacks("Burst", EntityUseAction.ATTACK, 1);
		assertTrue(alerted("Burst failed AutoClicker (Type C)"));
	}

	@Test
	void interactionsAreNeverCounted() throws InterruptedException {
		// INTERACT actions must not count toward any AutoClicker type, however many arrive.
		attacks("Builder", EntityUseAction.INTERACT, 31);
		assertFalse(alerted("Builder failed AutoClicker"));
	}
}
