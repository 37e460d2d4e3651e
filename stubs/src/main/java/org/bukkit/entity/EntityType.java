// Stand-in for the Bukkit API of a Minecraft server, written from what WhoAsked calls.
package org.bukkit.entity;

public enum EntityType {

	ZOMBIE(true), SKELETON(true), CREEPER(true), SPIDER(true), WITHER(true), ENDER_DRAGON(false), COW(false), PIG(false), SHEEP(false), VILLAGER(false), PLAYER(false), DROPPED_ITEM(false);

	public final boolean monster;

	EntityType(boolean monster) {
		this.monster = monster;
	}

}
