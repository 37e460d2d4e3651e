// Stand-in for the Bukkit API of a Minecraft server, written from what WhoAsked calls.
package org.bukkit.inventory;

public enum EquipmentSlot {
	HAND, OFF_HAND
}
