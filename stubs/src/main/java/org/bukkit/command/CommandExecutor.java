// Stand-in for the Bukkit API of a Minecraft server, written from what WhoAsked calls.
package org.bukkit.command;

public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);

}
