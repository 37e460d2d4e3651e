// Stand-in for the Bukkit API of a Minecraft server, written from what WhoAsked calls.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}

	/**
	 * Reaches every online player and the console.
	 */
	public static void broadcastMessage(String message) {
		for (Player p : server.getOnlinePlayers())
			p.sendMessage(message);
		server.getConsoleSender().sendMessage(message);
	}

}
