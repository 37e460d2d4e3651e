// Stand-in for the Bukkit API of a Minecraft server, written from what WhoAsked calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.command.CommandSender;

public class Player extends Damageable implements CommandSender {

	public String name;
	public boolean sneaking;
	public boolean op;
	// The only attribute the plug-in reads; a player's base movement speed is 0.1.
	private final AttributeInstance movementSpeed = new AttributeInstance(0.1);

	public Player(String name, World world, UUID uuid) {
		super(EntityType.PLAYER, world, uuid);
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().print("[" + name + "] " + message);
	}

	@Override
	public boolean hasPermission(String permission) {
		return op;
	}

	@Override
	public boolean isOp() {
		return op;
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public AttributeInstance getAttribute(Attribute attribute) {
		return movementSpeed;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		Bukkit.getServer().print("[" + name + "] hears " + sound);
	}

}
