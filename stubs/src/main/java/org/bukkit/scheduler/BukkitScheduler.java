// Stand-in for the Bukkit API of a Minecraft server, written from what WhoAsked calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Runs tasks on server ticks, 20 a second. A task with delay 0 runs on the next tick.
 */
public class BukkitScheduler {

	private record Task(Runnable runnable, long due, long period) {
	}

	private final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
	private int lastId;
	private long tick;

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable runnable, long delay) {
		return scheduleSyncRepeatingTask(plugin, runnable, delay, 0);
	}

	/**
	 * A period of 0 runs the task once.
	 */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable runnable, long delay, long period) {
		tasks.put(++lastId, new Task(runnable, tick + Math.max(1, delay), period));
		return lastId;
	}

	public void cancelTask(int id) {
		tasks.remove(id);
	}

	/**
	 * One server tick: the due tasks run in the order they were scheduled, unless an earlier one
	 * cancels them.
	 */
	public void tick() {
		tick++;
		for (Map.Entry<Integer, Task> entry : new ArrayList<Map.Entry<Integer, Task>>(tasks.entrySet())) {
			Task task = entry.getValue();
			if (task.due() == tick && tasks.containsKey(entry.getKey())) {
				if (task.period() > 0)
					tasks.put(entry.getKey(), new Task(task.runnable(), tick + task.period(), task.period()));
				else
					tasks.remove(entry.getKey());
				task.runnable().run();
			}
		}
	}

}
