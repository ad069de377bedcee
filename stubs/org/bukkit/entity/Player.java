// Stand-in for the Bukkit 1.8.8 API: a player, implemented by standin.StandInPlayer.
package org.bukkit.entity;

public interface Player extends HumanEntity {
	boolean isOnline();

	boolean isBanned();

	boolean isFlying();

	void kickPlayer(String message);
}
