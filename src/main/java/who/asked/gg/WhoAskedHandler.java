/*
 * Carries out the game's actions: a sneaking off-hand click on an entity becomes an attempt, and
 * the command handlers print tallies and response lists. An attempt is refused once a founder
 * exists, for players and named entities, and for entities on cooldown. Otherwise it counts
 * against the player and the server, starts a 30-second cooldown, then rolls against the manager's
 * chance. A success marks the founder, plays a scheduled reward show and kills the entity, while a
 * miss replies with a random line for that entity type. The state these steps read and change is
 * held by the manager.
 */
package who.asked.gg;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.WordUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wither;
import org.bukkit.inventory.ItemStack;

public class WhoAskedHandler {

	/**
	 * Expects the clicker to be registered under their current name, as the join listener ensures,
	 * because the lookup by name returns null otherwise.
	 */
	public static void attempt(Player p, Entity e) {
		if (WhoAsked.getWhoAskedManager().hasFounder()) {
			p.sendMessage(ChatColor.GREEN + "This server has already found who asked.");
			return;
		}

		if (e instanceof Player) {
			p.sendMessage(ChatColor.RED + "This server doesn't know who asked, why would " + ChatColor.YELLOW + e.getName() + ChatColor.RED + " know?");
			return;
		}
		// Named mobs, e.g. a tagged pet, are turned away just like players.
		if (e.getCustomName() != null) {
			p.sendMessage(ChatColor.RED + "This server doesn't know who asked, why would " + ChatColor.YELLOW + e.getCustomName() + ChatColor.RED + " know?");
			return;
		}

		if (WhoAsked.getWhoAskedManager().hasCooldown(e)) {
			p.sendMessage(ChatColor.RED + "Try asking again in " + ChatColor.YELLOW + ChatColor.BOLD.toString() + String.format("%.1f", WhoAsked.getWhoAskedManager().getCooldown(e).getCooldown()) + ChatColor.RED + " seconds.");
			return;
		}

		// Turns the type constant into a display name, e.g. CAVE_SPIDER becomes Cave Spider.
		String entity = WordUtils.capitalizeFully(e.getType().toString().replaceAll("_", " "));
		ChatColor color = ChatColor.GREEN;
		// Later checks override earlier ones, so the last matching type decides the colour.
		if (e instanceof Monster)
			color = ChatColor.RED;
		if (e instanceof Wither)
			color = ChatColor.DARK_PURPLE;
		if (e instanceof EnderDragon)
			color = ChatColor.LIGHT_PURPLE;

		WhoAskedPlayer whoPlayer = WhoAsked.getWhoAskedManager().getPlayer(p.getName());
		// Counters and the cooldown are updated before the roll, so every accepted attempt counts
		// whether it succeeds or not.
		whoPlayer.setAttempts(whoPlayer.getAttempts() + 1);

		WhoAsked.getWhoAskedManager().setTotalAttempts(WhoAsked.getWhoAskedManager().getTotalAttempts() + 1);

		// Thirty seconds, which the manager schedules as 600 ticks.
		WhoAsked.getWhoAskedManager().setCooldown(e, 30);

		double chance = WhoAsked.getWhoAskedManager().getChance();
		// Multipliers compound for an entity that matches several checks; a plain monster goes
		// from 0.0001 to 0.001, one in a thousand.
		if (e instanceof Monster)
			chance = chance * 10;
		if (e instanceof Wither)
			chance = chance * 50;
		if (e instanceof EnderDragon)
			chance = chance * 100;

		// Math.random is in [0, 1), so the chance is used directly as the success probability.
		if (Math.random() < chance) {
			p.sendMessage(color + ChatColor.ITALIC.toString() + entity + ChatColor.GRAY + ChatColor.ITALIC.toString() + ": It was me, I asked.");

			final List<ItemStack> items = Arrays.asList(
					new ItemStack(Material.GOLD_INGOT),
					new ItemStack(Material.DIAMOND),
					new ItemStack(Material.EMERALD),
					new ItemStack(Material.NETHER_STAR)
			);

			e.setGlowing(true);
			Bukkit.broadcastMessage(ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "ATTENTION" + ChatColor.DARK_GRAY + "] "
					+ ChatColor.LIGHT_PURPLE + p.getName() + ChatColor.GREEN + " has found who asked!");
			for (Player all : Bukkit.getServer().getOnlinePlayers()) {
				all.playSound(all.getLocation(), Sound.UI_TOAST_CHALLENGE_COMPLETE, 1, 1);
			}
			p.sendMessage(ChatColor.GREEN + ChatColor.BOLD.toString() + "CONGRATULATIONS! " + ChatColor.GREEN + "You finally found who asked!");

			// Keeps dropping unpickable reward items that vanish after a second.
			final int task = WhoAsked.getPlugin().getServer().getScheduler().scheduleSyncRepeatingTask(WhoAsked.getPlugin(), new Runnable() {
				@Override
				public void run() {
					// Runs every 2 ticks until it is cancelled at tick 100, about fifty drops. It
					// picks one of the four items at random, and the index stays below the list
					// size since Math.random is below 1.
					final Item item = e.getWorld().dropItemNaturally(e.getLocation().clone().add(0, 0.5, 0), items.get((int)(Math.random() * items.size())));
					item.getWorld().playSound(item.getLocation(), Sound.ENTITY_CHICKEN_EGG, 1, 1);
					item.setPickupDelay(Integer.MAX_VALUE);
					WhoAsked.getPlugin().getServer().getScheduler().scheduleSyncDelayedTask(WhoAsked.getPlugin(), new Runnable() {
						@Override
						public void run() {
							item.getWorld().spawnParticle(Particle.LAVA, item.getLocation(), 5);
							item.getWorld().playSound(item.getLocation(), Sound.BLOCK_LAVA_POP, 1, 0.5F);
							item.remove();
						}
					}, 20L);
				}
			}, 0L, 2L);

			// After 100 ticks (five seconds) the drop loop is cancelled and the entity is killed, or
			// removed when it is not Damageable.
			WhoAsked.getPlugin().getServer().getScheduler().scheduleSyncDelayedTask(WhoAsked.getPlugin(), new Runnable() {
				@Override
				public void run() {
					// Stops the drop loop using the id captured when it was scheduled.
					WhoAsked.getPlugin().getServer().getScheduler().cancelTask(task);
					if (e instanceof Damageable)
						((Damageable)e).setHealth(0);
					else
						e.remove();
					p.sendMessage(ChatColor.GRAY + "Unfortunately, they " + ChatColor.RED + "died" + ChatColor.GRAY + ".");
				}
			}, 100L);

			// Set at once, before the scheduled show finishes, so further attempts are refused
			// immediately.
			WhoAsked.getWhoAskedManager().setFounder(p);
		}
		else {
			p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1, 0.5F);

			// The entity type name selects the response list, falling back to the default one, and
			// %player% is replaced by the clicker's name.
			String response = WhoAsked.getWhoAskedManager().getRandomResponse(e.getType().toString()).replaceAll("%player%", p.getName());
			p.sendMessage(color + ChatColor.ITALIC.toString() + entity + ChatColor.ITALIC.toString() + ChatColor.GRAY + ChatColor.ITALIC.toString() + ": " + response);
		}
	}

	/**
	 * Shows the total attempt count with thousands separators, plus the founder's stored username
	 * if there is one.
	 */
	public static void viewWhoAsked(CommandSender sender) {
		long attempts = WhoAsked.getWhoAskedManager().getTotalAttempts();
		sender.sendMessage(ChatColor.GRAY + "This server has made " + ChatColor.LIGHT_PURPLE + String.format("%,d", attempts) + ChatColor.GRAY + " attempts to find who asked.");

		if (WhoAsked.getWhoAskedManager().hasFounder()) {
			sender.sendMessage(ChatColor.GREEN + "Someone found who asked.");
			sender.sendMessage(ChatColor.GOLD + "Founder" + ChatColor.GRAY + ": " + ChatColor.YELLOW + WhoAsked.getWhoAskedManager().getFounder().getUsername());
		}
		else {
			sender.sendMessage(ChatColor.RED + "So far nobody has found who asked.");
		}
	}

	/**
	 * Looks the target up by username, ignoring case, so only names recorded at join or load are
	 * found.
	 */
	public static void viewAttempts(CommandSender sender, String target) {
		if (WhoAsked.getWhoAskedManager().hasPlayer(target)) {
			WhoAskedPlayer whoPlayer = WhoAsked.getWhoAskedManager().getPlayer(target);
			String username = whoPlayer.getUsername();
			long attempts = whoPlayer.getAttempts();
			sender.sendMessage(ChatColor.LIGHT_PURPLE + username + ChatColor.GRAY + " has made " + ChatColor.LIGHT_PURPLE + String.format("%,d", attempts) + ChatColor.GRAY + " attempts to find who asked.");
		}
		else {
			sender.sendMessage(ChatColor.YELLOW + target + ChatColor.RED + " has not joined the server.");
		}
	}

	public static void reloadResponses(CommandSender sender) {
		sender.sendMessage(ChatColor.YELLOW + "Reloading responses to find who asked.");
		WhoAsked.getWhoAskedManager().reload();
		sender.sendMessage(ChatColor.GREEN + "Reloaded responses.");
	}

	public static void viewResponses(CommandSender sender, String type) {
		List<String> responses = WhoAsked.getWhoAskedManager().getResponses(type);
		if (responses != null) {
			// The header reuses the underscore-to-space capitalisation used for entity names.
			sender.sendMessage(ChatColor.GRAY + "Responses for " + ChatColor.LIGHT_PURPLE + WordUtils.capitalizeFully(type.replaceAll("_", " ")) + ChatColor.GRAY + " (" + ChatColor.LIGHT_PURPLE + responses.size() + ChatColor.GRAY + "):");

			for (int i = 0; i < responses.size(); i++) {
				sender.sendMessage(ChatColor.LIGHT_PURPLE.toString() + (i + 1) + ". " + ChatColor.GRAY + ChatColor.ITALIC.toString() + responses.get(i));
			}
		}
		else {
			sender.sendMessage(ChatColor.RED + "No responses found for " + ChatColor.YELLOW + type + ChatColor.RED + ".");
		}
	}

}
