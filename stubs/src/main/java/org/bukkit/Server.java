// Stand-in for the Bukkit API of a Minecraft server, written from what WhoAsked calls.
package org.bukkit;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wither;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads the one plug-in that plugin.yml on the classpath names, and runs it from console lines.
 * Everything the console and the players receive is printed without colours and kept in log.
 */
public class Server {

	public final List<String> log = new ArrayList<String>();
	public final World world = new World();
	public final JavaPlugin plugin;
	// Ticks the console waits before it reads its next line.
	private long waiting;
	private final Map<UUID, Player> known = new HashMap<UUID, Player>();
	private final Map<UUID, Player> online = new LinkedHashMap<UUID, Player>();
	private final List<Entity> mobs = new ArrayList<Entity>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			print(message);
		}

		@Override
		public boolean hasPermission(String permission) {
			return true;
		}

		@Override
		public boolean isOp() {
			return true;
		}
	};

	/**
	 * Creates and enables the plug-in; its data folder is plugins/<name> under the given folder.
	 */
	@SuppressWarnings("unchecked")
	public Server(File folder) throws ReflectiveOperationException {
		Bukkit.server = this;
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.dataFolder = new File(folder, "plugins/" + description.get("name"));
		Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.get("commands");
		for (String name : commands.keySet())
			plugin.commands.put(name.toLowerCase(), new PluginCommand((String) commands.get(name).getOrDefault("usage", "/<command>"), plugin));
		plugin.onEnable();
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public Collection<Player> getOnlinePlayers() {
		return online.values();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public void print(String line) {
		line = line.replaceAll("\u00A7.", "");
		System.out.println(line);
		log.add(line);
	}

	/**
	 * When the executor returns false, the sender gets each line of the command's usage.
	 */
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		PluginCommand command = plugin.getCommand(words[0]);
		if (command == null)
			sender.sendMessage("Unknown command: " + words[0]);
		else if (!command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length)))
			for (String usage : command.usage.split("\n"))
				sender.sendMessage(usage.replace("<command>", words[0]));
	}

	public Player player(String name) {
		for (Player p : online.values())
			if (p.getName().equalsIgnoreCase(name))
				return p;
		throw new IllegalArgumentException("No online player " + name);
	}

	public Entity mob(String number) {
		Entity mob = mobs.get(Integer.parseInt(number) - 1);
		if (!world.entities.contains(mob))
			throw new IllegalArgumentException("#" + number + " is dead");
		return mob;
	}

	/**
	 * Runs one console line, as the README lists them; false once the server has stopped.
	 */
	public boolean run(String line) {
		String[] words = line.trim().split(" +");
		try {
			switch (words[0]) {
				case "join":
					// Without an id, a name keeps the offline-mode id derived from it.
					UUID uuid = words.length > 2 ? UUID.fromString(words[2]) : UUID.nameUUIDFromBytes(("OfflinePlayer:" + words[1]).getBytes(StandardCharsets.UTF_8));
					Player joined = known.computeIfAbsent(uuid, id -> new Player(words[1], world, id));
					joined.name = words[1];
					online.put(uuid, joined);
					pluginManager.callEvent(new PlayerJoinEvent(joined));
					break;
				case "spawn":
					EntityType type = EntityType.valueOf(words[1].toUpperCase());
					UUID id = UUID.randomUUID();
					Entity mob = type == EntityType.WITHER ? new Wither(type, world, id) : type == EntityType.ENDER_DRAGON ? new EnderDragon(type, world, id) : type.monster ? new Monster(type, world, id) : new Damageable(type, world, id);
					if (words.length > 2)
						mob.customName = line.trim().split(" +", 3)[2];
					world.entities.add(mob);
					mobs.add(mob);
					print("#" + mobs.size());
					break;
				case "ask":
					// A right-click fires for the main hand, then for the off hand.
					Player asker = player(words[1]);
					Entity target = words[2].matches("\\d+") ? mob(words[2]) : player(words[2]);
					asker.sneaking = true;
					pluginManager.callEvent(new PlayerInteractEntityEvent(asker, target, EquipmentSlot.HAND));
					pluginManager.callEvent(new PlayerInteractEntityEvent(asker, target, EquipmentSlot.OFF_HAND));
					asker.sneaking = false;
					break;
				case "kill":
					((Damageable) mob(words[1])).setHealth(0);
					break;
				case "op":
					player(words[1]).op = true;
					break;
				case "as":
					dispatch(player(words[1]), line.trim().split(" +", 3)[2]);
					break;
				case "wait":
					waiting = Math.round(Double.parseDouble(words[1]) * 20);
					break;
				case "stop":
					plugin.onDisable();
					return false;
				default:
					dispatch(console, line);
			}
		}
		catch (IllegalArgumentException | IndexOutOfBoundsException e) {
			print("Cannot run \"" + line + "\": " + e.getMessage());
		}
		return true;
	}

	/**
	 * The console: ticks 20 times a second and runs each line of standard input between two ticks,
	 * until stop or the end of input.
	 */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(() -> {
			Scanner in = new Scanner(System.in);
			while (in.hasNextLine())
				lines.add(in.nextLine());
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		while (true) {
			Thread.sleep(50);
			server.scheduler.tick();
			if (server.waiting > 0)
				server.waiting--;
			else if (!lines.isEmpty() && !server.run(lines.take()))
				break;
		}
	}

}
