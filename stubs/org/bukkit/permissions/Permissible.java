// Stand-in for the Bukkit 1.8.8 API: an object that holds permissions.
package org.bukkit.permissions;

public interface Permissible {
	boolean hasPermission(String name);
}
