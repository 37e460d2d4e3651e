// Stand-in for the Bukkit API of a Minecraft server, written from what WhoAsked calls.
package org.bukkit;

public class Location {

	public double x, y, z;

	public Location(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public Location clone() {
		return new Location(x, y, z);
	}

	public Location add(double x, double y, double z) {
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}

}
