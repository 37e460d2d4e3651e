// Stand-in for the Bukkit API of a Minecraft server, written from what WhoAsked calls.
package org.bukkit;

public enum Material {
	GOLD_INGOT, DIAMOND, EMERALD, NETHER_STAR
}
