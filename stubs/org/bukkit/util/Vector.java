// Stand-in for the Bukkit 1.8.8 API: a velocity.
package org.bukkit.util;

public class Vector {
	private double x;
	private double y;
	private double z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getY() {
		return y;
	}
}
