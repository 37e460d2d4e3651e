// Stand-in for the Bukkit API of a Minecraft server, written from what WhoAsked calls.
package org.bukkit.command;

public class PluginCommand extends Command {

	public CommandExecutor executor;

	public PluginCommand(String usage, CommandExecutor executor) {
		super(usage);
		this.executor = executor;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

}
