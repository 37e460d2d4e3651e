// Stand-in for the Bukkit API of a Minecraft server, written from what WhoAsked calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.World;

public class Monster extends Damageable {

	public Monster(EntityType type, World world, UUID uuid) {
		super(type, world, uuid);
	}

}
