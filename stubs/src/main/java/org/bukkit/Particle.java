// Stand-in for the Bukkit API of a Minecraft server, written from what WhoAsked calls.
package org.bukkit;

public enum Particle {
	LAVA
}
