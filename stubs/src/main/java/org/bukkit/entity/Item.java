// Stand-in for the Bukkit API of a Minecraft server, written from what WhoAsked calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {

	public final ItemStack stack;
	public int pickupDelay;

	public Item(World world, Location location, ItemStack stack) {
		super(EntityType.DROPPED_ITEM, world, UUID.randomUUID());
		this.location = location;
		this.stack = stack;
	}

	public void setPickupDelay(int delay) {
		this.pickupDelay = delay;
	}

}
