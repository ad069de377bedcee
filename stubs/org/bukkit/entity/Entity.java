// Stand-in for the Bukkit 1.8.8 API: an entity.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

/**
 * Declares far fewer methods than Bukkit's Entity interface.
 */
public interface Entity extends CommandSender {
	UUID getUniqueId();

	Location getLocation();

	World getWorld();

	Vector getVelocity();

	void setVelocity(Vector velocity);

	boolean isOnGround();

	float getFallDistance();

	void setFallDistance(float distance);
}
