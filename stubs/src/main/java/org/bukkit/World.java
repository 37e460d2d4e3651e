// Stand-in for the Bukkit API of a Minecraft server, written from what WhoAsked calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * The server's one world. It holds the living mobs and the dropped items.
 */
public class World {

	public final List<Entity> entities = new ArrayList<Entity>();

	public Item dropItemNaturally(Location location, ItemStack stack) {
		Item item = new Item(this, location.clone(), stack);
		entities.add(item);
		return item;
	}

	/**
	 * Every online player hears it.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		for (Player p : Bukkit.getServer().getOnlinePlayers())
			p.playSound(location, sound, volume, pitch);
	}

	// Particles are only drawn by a client, so the stand-in shows nothing.
	public void spawnParticle(Particle particle, Location location, int count) {
	}

}
