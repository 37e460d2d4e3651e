// Stand-in for the Bukkit API of a Minecraft server, written from what WhoAsked calls.
package org.bukkit.command;

public class Command {

	// Sent to the sender, with <command> replaced by the label, when the executor returns false.
	public final String usage;

	public Command(String usage) {
		this.usage = usage;
	}

}
