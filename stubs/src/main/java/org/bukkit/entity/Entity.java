// Stand-in for the Bukkit API of a Minecraft server, written from what WhoAsked calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * getLocation returns the entity's own Location, so callers' add moves it, unlike Bukkit, which
 * returns a copy.
 */
public class Entity {

	private final EntityType type;
	private final World world;
	private final UUID uuid;
	protected Location location = new Location(0, 64, 0);
	public String customName;
	public boolean glowing;

	public Entity(EntityType type, World world, UUID uuid) {
		this.type = type;
		this.world = world;
		this.uuid = uuid;
	}

	public String getName() {
		return customName != null ? customName : type.toString();
	}

	public String getCustomName() {
		return customName;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public EntityType getType() {
		return type;
	}

	public void setGlowing(boolean glowing) {
		this.glowing = glowing;
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return location;
	}

	public void remove() {
		world.entities.remove(this);
	}

}
