// Stand-in for the Bukkit API of a Minecraft server, written from what WhoAsked calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.event.entity.EntityDeathEvent;

public class Damageable extends Entity {

	public Damageable(EntityType type, World world, UUID uuid) {
		super(type, world, uuid);
	}

	/**
	 * At 0 a living entity dies: the server fires EntityDeathEvent and takes it out of its world.
	 */
	public void setHealth(double health) {
		if (health <= 0 && getWorld().entities.contains(this)) {
			Bukkit.getServer().getPluginManager().callEvent(new EntityDeathEvent(this));
			remove();
		}
	}

}
