/*
 * Holds all plugin state and persistence: registered players keyed by id with a lower-case name
 * index, the server attempt total, the founder's id, per-entity cooldowns and reply lists per
 * entity type. Construction wires up the listener and command. Load must run before any lookup
 * since it creates the maps, and save writes players.yml. Replies come from responses.yml, which
 * is created with a default list when absent and can be reread through reload. Each cooldown pairs
 * a map entry with a scheduled task that removes it.
 */
package who.asked.gg;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class WhoAskedManager {

	public long attempts;
	/**
	 * Base success probability per attempt, one in ten thousand, before the handler's type
	 * multipliers.
	 */
	public final double chance = 0.0001;

	public UUID founder;

	// Lower-case usernames mapped to player ids.
	public Map<String, UUID> usernames;
	public Map<UUID, WhoAskedPlayer> players;
	/**
	 * Keyed by entity id and never saved, so load always starts with none.
	 */
	public Map<UUID, WhoAskedCooldown> cooldowns;
	public Map<String, List<String>> responses;

	public WhoAskedManager() {
		// Needs a whoasked command declared for the plugin, since the result of getCommand is used
		// directly.
		WhoAsked.getPlugin().getServer().getPluginManager().registerEvents(new WhoAskedListener(), WhoAsked.getPlugin());
		WhoAsked.getPlugin().getCommand("whoasked").setExecutor(new WhoAskedCommand());
	}

	public void load() {
		WhoAsked.output(ChatColor.YELLOW + "Loading attempts to find who asked.");

		// Every map is replaced, so load resets any state held in memory.
		players = new HashMap<UUID, WhoAskedPlayer>();
		cooldowns = new HashMap<UUID, WhoAskedCooldown>();
		responses = new HashMap<String, List<String>>();
		usernames = new HashMap<String, UUID>();

		File playersFile = new File(WhoAsked.getPlugin().getDataFolder(), "players.yml");
		if (playersFile.exists()) {
			YamlConfiguration playersYaml = YamlConfiguration.loadConfiguration(playersFile);

			if (playersYaml.isSet("players")) {
				// Each key under players is a UUID string holding a username and an attempt count,
				// and the name index is rebuilt from the stored usernames.
				for (String s : playersYaml.getConfigurationSection("players").getKeys(false)) {
					UUID uuid = UUID.fromString(s);

					String username = playersYaml.getString("players." + uuid.toString() + ".username");
					long attempts = playersYaml.getLong("players." + uuid.toString() + ".attempts");

					this.players.put(uuid, new WhoAskedPlayer(username, attempts));
					this.usernames.put(username.toLowerCase(), uuid);
				}
			}
			this.attempts = playersYaml.getInt("attempts");

			if (playersYaml.isSet("founder"))
				founder = UUID.fromString(playersYaml.getString("founder"));
		}
		else {
			this.attempts = 0;
		}

		File responsesFile = new File(WhoAsked.getPlugin().getDataFolder(), "responses.yml");
		if (!responsesFile.exists()) {
			YamlConfiguration responsesYaml = YamlConfiguration.loadConfiguration(responsesFile);
			// Seeds only the default list, which getRandomResponse falls back to for types without
			// their own list.
			responsesYaml.set("responses.default", Arrays.asList("Crazy, didn't ask.", "No %player%, I didn't ask.", "Sorry, but I don't remember asking."));

			try {
				responsesYaml.save(responsesFile);
			}
			catch (Exception e) {
				e.printStackTrace();
				WhoAsked.output(ChatColor.RED + "Error saving responses.");
			}
		}

		YamlConfiguration responsesYaml = YamlConfiguration.loadConfiguration(responsesFile);
		// Keys are lower-cased so lookups by entity type match whatever case the file uses, e.g.
		// ZOMBIE and zombie both map to zombie.
		for (String s : responsesYaml.getConfigurationSection("responses").getKeys(false)) {
			List<String> responseList = responsesYaml.getStringList("responses." + s);
			responses.put(s.toLowerCase(), responseList);
		}

		WhoAsked.output(ChatColor.GREEN + "Successfully loaded attempts to find who asked (" + players.size() + " players).");
	}

	public void save() {
		WhoAsked.output(ChatColor.YELLOW + "Saving attempts to find who asked (" + players.size() + " players).");

		File playersFile = new File(WhoAsked.getPlugin().getDataFolder(), "players.yml");
		// Loads the existing file first, so stored keys absent from memory are kept and only
		// current entries are overwritten.
		YamlConfiguration playersYaml = YamlConfiguration.loadConfiguration(playersFile);

		for (UUID uuid : players.keySet()) {
			WhoAskedPlayer whoPlayer = players.get(uuid);

			playersYaml.set("players." + uuid.toString() + ".username", whoPlayer.getUsername());
			playersYaml.set("players." + uuid.toString() + ".attempts", whoPlayer.getAttempts());
		}
		playersYaml.set("attempts", attempts);
		if (founder != null)
			playersYaml.set("founder", founder.toString());

		try {
			playersYaml.save(playersFile);
		}
		catch (Exception e) {
			WhoAsked.output(ChatColor.RED + "Error saving files.");
			e.printStackTrace();
			// Returns early so the success message is not printed after a failed write.
			return;
		}

		WhoAsked.output(ChatColor.GREEN + "Successfully saved attempts to find who asked (" + players.size() + " players).");
	}

	/**
	 * Repeats only the response part of load; players, cooldowns and the founder are untouched.
	 */
	public void reload() {
		responses.clear();

		File responsesFile = new File(WhoAsked.getPlugin().getDataFolder(), "responses.yml");
		if (!responsesFile.exists()) {
			YamlConfiguration responsesYaml = YamlConfiguration.loadConfiguration(responsesFile);
			responsesYaml.set("responses.default", Arrays.asList("Crazy, didn't ask.", "No %player%, I didn't ask.", "Sorry, but I don't remember asking."));

			try {
				responsesYaml.save(responsesFile);
			}
			catch (Exception e) {
				e.printStackTrace();
				WhoAsked.output(ChatColor.RED + "Error saving responses.");
			}
		}

		YamlConfiguration responsesYaml = YamlConfiguration.loadConfiguration(responsesFile);
		for (String s : responsesYaml.getConfigurationSection("responses").getKeys(false)) {
			List<String> responseList = responsesYaml.getStringList("responses." + s);
			responses.put(s.toLowerCase(), responseList);
		}
	}

	public double getChance() {
		return this.chance;
	}

	/**
	 * Returns null rather than the default list when the type has no entry of its own.
	 */
	public List<String> getResponses(String type) {
		if (responses.containsKey(type.toLowerCase())) {
			return responses.get(type.toLowerCase());
		}
		return null;
	}

	/**
	 * Unknown types fall back to the "default" list. The fixed message is returned when that
	 * leaves no list or an empty one.
	 */
	public String getRandomResponse(String type) {
		if (!responses.isEmpty()) {
			List<String> responseList;

			if (responses.containsKey(type.toLowerCase())) {
				responseList = responses.get(type.toLowerCase());
			}
			else {
				responseList = responses.get("default");
			}

			if (responseList != null && !responseList.isEmpty())
				return responseList.get((int)(Math.random() * responseList.size()));
		}
		return "Looks like someone deleted the responses.yml file.";
	}

	public void setFounder(Player p) {
		this.founder = p.getUniqueId();
	}

	public boolean hasFounder() {
		if (founder != null)
			return true;
		return false;
	}

	/**
	 * Looks up the player record by the founder id, giving null if that id has no record.
	 */
	public WhoAskedPlayer getFounder() {
		return players.get(this.founder);
	}

	public void setTotalAttempts(long attempts) {
		this.attempts = attempts;
	}

	public long getTotalAttempts() {
		return this.attempts;
	}

	/**
	 * New players start at zero attempts and are indexed under their lower-cased name.
	 */
	public void registerPlayer(Player p) {
		WhoAskedPlayer whoPlayer = new WhoAskedPlayer(p.getName(), 0);

		players.put(p.getUniqueId(), whoPlayer);
		usernames.put(p.getName().toLowerCase(), p.getUniqueId());
	}

	public void setPlayer(String username, UUID uuid) {
		usernames.put(username.toLowerCase(), uuid);
	}

	public void removeUsername(String username) {
		usernames.remove(username.toLowerCase());
	}

	public boolean hasPlayer(UUID uuid) {
		return players.containsKey(uuid);
	}

	public boolean hasPlayer(String username) {
		return usernames.containsKey(username.toLowerCase());
	}

	public WhoAskedPlayer getPlayer(UUID uuid) {
		if (players.containsKey(uuid))
			return players.get(uuid);
		return null;
	}

	public WhoAskedPlayer getPlayer(String username) {
		if (usernames.containsKey(username.toLowerCase()))
			return players.get(usernames.get(username.toLowerCase()));
		return null;
	}

	/**
	 * E.g. 30 seconds schedules removal 600 ticks later and records an expiry 30000 ms ahead.
	 */
	public void setCooldown(final Entity e, long cooldown) {
		// Cooldown is in seconds; the scheduler counts ticks.
		final int task = WhoAsked.getPlugin().getServer().getScheduler().scheduleSyncDelayedTask(WhoAsked.getPlugin(), new Runnable() {
			@Override
			public void run() {
				removeCooldown(e);
			}
		}, cooldown * 20L);

		WhoAskedCooldown whoCooldown = new WhoAskedCooldown(cooldown, task);
		cooldowns.put(e.getUniqueId(), whoCooldown);
	}

	public void removeCooldown(Entity e) {
		WhoAskedCooldown whoCooldown = cooldowns.get(e.getUniqueId());

		// Cancelling the removal task keeps it from running after the entry is gone, e.g. when the
		// entity dies early.
		WhoAsked.getPlugin().getServer().getScheduler().cancelTask(whoCooldown.getTask());

		cooldowns.remove(e.getUniqueId());
	}

	public boolean hasCooldown(Entity e) {
		return cooldowns.containsKey(e.getUniqueId());
	}

	public WhoAskedCooldown getCooldown(Entity e) {
		return cooldowns.get(e.getUniqueId());
	}

}
