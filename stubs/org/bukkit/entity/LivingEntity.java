// Stand-in for the Bukkit 1.8.8 API: a living entity.
package org.bukkit.entity;

public interface LivingEntity extends Entity {
	double getEyeHeight();
}
