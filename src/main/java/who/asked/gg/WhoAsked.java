/*
 * Plugin entry point: on enable it builds the shared manager, which registers the listener and
 * command and loads saved data, and on disable it saves that data. Other classes reach the manager
 * and the plugin through static accessors.
 */
package who.asked.gg;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandExecutor;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class WhoAsked extends JavaPlugin implements Listener, CommandExecutor {

	/**
	 * Set only in onEnable, so it is null before then.
	 */
	public static WhoAskedManager whoAskedManager;

	@Override
	public void onEnable() {
		whoAskedManager = new WhoAskedManager();
		whoAskedManager.load();
	}

	@Override
	public void onDisable() {
		whoAskedManager.save();
	}

	public static JavaPlugin getPlugin() {
		return getPlugin(WhoAsked.class);
	}

	public static WhoAskedManager getWhoAskedManager() {
		return whoAskedManager;
	}

	public static void output(String message) {
		Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.DARK_GRAY + "[" + ChatColor.LIGHT_PURPLE + "WhoAsked" + ChatColor.DARK_GRAY + "]" + ChatColor.RESET + " " + ChatColor.translateAlternateColorCodes('&', message));
	}

}
