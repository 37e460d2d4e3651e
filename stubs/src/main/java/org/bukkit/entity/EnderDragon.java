// Stand-in for the Bukkit API of a Minecraft server, written from what WhoAsked calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.World;

public class EnderDragon extends Damageable {

	public EnderDragon(EntityType type, World world, UUID uuid) {
		super(type, world, uuid);
	}

}
