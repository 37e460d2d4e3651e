/*
 * Dispatches /whoasked. With no arguments it shows the server-wide tally, and view <player> shows
 * one player's attempts. The responses reload and view sub-commands manage the reply lists behind
 * a permission or operator check.
 */
package who.asked.gg;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class WhoAskedCommand implements CommandExecutor {

	/**
	 * Returning false makes Bukkit also print the command's configured usage text. An unknown
	 * first argument reaches the final return false with no message of its own.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (args.length == 0) {
			WhoAskedHandler.viewWhoAsked(sender);
			return true;
		}
		else if (args.length >= 1) {
			String subCommand = args[0];

			if (subCommand.equalsIgnoreCase("view")) {
				if (args.length >= 2) {
					String target = args[1];
					WhoAskedHandler.viewAttempts(sender, target);
					return true;
				}
				else {
					sender.sendMessage(ChatColor.RED + "Usage: /whoasked view <player>");
					return false;
				}
			}
			else if (subCommand.equalsIgnoreCase("responses")) {
				// Only the responses branch is guarded; view and the bare command are open to any
				// sender.
				if (sender.hasPermission("whoasked.responses") || sender.isOp()) {
					if (args.length >= 2) {
						String action = args[1];

						if (action.equalsIgnoreCase("reload")) {
							WhoAskedHandler.reloadResponses(sender);
							return true;
						}
						else if (action.equalsIgnoreCase("view")) {
							if (args.length >= 3) {
								String type = args[2];
								WhoAskedHandler.viewResponses(sender, type);
								return true;
							}
							else {
								sender.sendMessage(ChatColor.RED + "Usage: /whoasked responses view <type>");
								// Unlike the other usage branches this returns true, so no extra
								// usage text follows.
								return true;
							}
						}
						else {
							sender.sendMessage(ChatColor.RED + "Invalid sub-command \"" + ChatColor.YELLOW + action + ChatColor.RED + "\".");
							sender.sendMessage(ChatColor.RED + "Valid sub-commands: reload, view");
							return false;
						}
					}
					else {
						sender.sendMessage(ChatColor.RED + "Usages:");
						sender.sendMessage(ChatColor.RED + " - /whoasked responses reload");
						sender.sendMessage(ChatColor.RED + " - /whoasked responses view <type>");
						return false;
					}
				}
				else {
					sender.sendMessage(ChatColor.RED + "No permission.");
					return false;
				}
			}
		}

		return false;
	}

}
