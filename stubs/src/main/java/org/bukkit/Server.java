// Stand-in for the Bukkit API and a Minecraft server (see README.md): only what the plug-in calls.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitTask;

/**
 * One world, the plug-ins loaded into it, a tick counter with its scheduler, and the command
 * routing. What happens is printed on standard output; sounds and particles are counted by kind and
 * reported after each command.
 */
public class Server {
	private final File folder;
	private final World world = new World(this);
	private final PluginManager pluginManager = new PluginManager(this);
	private final List<BukkitTask> tasks = new ArrayList<BukkitTask>();
	private final Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
	private long currentTick;

	public Server(File folder) {
		this.folder = folder;
	}

	public File getWorldContainer() {
		return folder;
	}

	public World getWorld() {
		return world;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** Runs the task once delay ticks have passed; a delay under one waits for the next tick. */
	public BukkitTask runTaskLater(Runnable task, long delay) {
		BukkitTask scheduled = new BukkitTask(task, currentTick + Math.max(1, delay));
		tasks.add(scheduled);
		return scheduled;
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			currentTick++;
			for (BukkitTask task : new ArrayList<BukkitTask>(tasks)) {
				if (task.getDueTick() == currentTick) {
					tasks.remove(task);
					task.run();
				}
			}
		}
	}

	/** A command line as typed, without its slash. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		Command command = pluginManager.getCommand(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command '" + words[0] + "'");
			return false;
		}
		try {
			return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} finally {
			for (Map.Entry<String, Integer> count : counts.entrySet()) {
				log(count.getKey() + " x" + count.getValue());
			}
			counts.clear();
		}
	}

	public void log(String line) {
		System.out.println(line);
	}

	public void count(String kind, int amount) {
		Integer before = counts.get(kind);
		counts.put(kind, (before == null ? 0 : before) + amount);
	}
}
