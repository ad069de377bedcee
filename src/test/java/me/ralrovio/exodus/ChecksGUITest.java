/*
 * Opens the checks menu as staff and verifies its items. It then uses the Twitch switch to show
 * that one click changes both the check and the saved config, and that a disabled check raises no
 * alert.
 */
package me.ralrovio.exodus;

import static me.ralrovio.exodus.TestServer.alerted;
import static me.ralrovio.exodus.TestServer.await;
import static me.ralrovio.exodus.TestServer.join;
import static me.ralrovio.exodus.TestServer.server;
import static me.ralrovio.exodus.TestServer.staff;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import me.ralrovio.exodus.checks.Check;
import me.ralrovio.exodus.events.Events;
import me.ralrovio.exodus.utilities.Utilities;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class ChecksGUITest {
	@Test
	void guiListsEveryCheckAndSwitchesOne() {
		server.dispatchCommand(staff, "exodus gui");
		// Polls until the command has opened a menu.
		await(() -> staff.getOpenInventory() != null);
		Inventory menu = staff.getOpenInventory().getTopInventory();
		for (int slot = 0; slot < Utilities.Checks.size(); slot++) {
			assertEquals(Utilities.Checks.get(slot).getName(), menu.getItem(slot).getItemMeta().getDisplayName());
		}
		// 41 checks fill 45 slots, so the last slot holds a filler pane.
		assertEquals(Material.STAINED_GLASS_PANE, menu.getItem(menu.getSize() - 1).getType());

		Check twitch = Utilities.Checks.stream().filter(check -> check.getIdentifier().equals("Twitch")).findFirst().orElseThrow();
		StandInPlayer looker = join("Tilted", false);
		// A click on Twitch's slot in the main menu is cancelled and opens Twitch's switch menu,
		// where slot 0 is the enabled switch.
		assertTrue(staff.click(Utilities.Checks.indexOf(twitch)).isCancelled());
		assertTrue(staff.click(0).isCancelled());
		assertFalse(twitch.isEnabled());
		// Reading the file from disk proves that onClick saved the config, not just the copy in
		// memory.
		assertFalse(YamlConfiguration.loadConfiguration(new File("plugins/Exodus/config.yml")).getBoolean("checks.Twitch.enabled"));
		// A pitch of 120 would be flagged if Twitch were enabled.
		server.getPluginManager().callEvent(new Events.PacketPlayerEvent(looker, 0, 65, 0, 120f, Events.PacketPlayerType.LOOK));
		assertFalse(alerted("Tilted failed Twitch"));

		staff.click(0);
		assertTrue(twitch.isEnabled());
		server.getPluginManager().callEvent(new Events.PacketPlayerEvent(looker, 0, 65, 0, 120f, Events.PacketPlayerType.LOOK));
		assertTrue(alerted("Tilted failed Twitch"));

		// A menu with another title does not belong to the plugin, so the click goes through
		// uncancelled.
		staff.openInventory(server.createInventory(null, 9, "Chest"));
		assertFalse(staff.click(0).isCancelled());
	}
}
