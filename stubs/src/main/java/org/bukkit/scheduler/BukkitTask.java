// Stand-in for the Bukkit API and a Minecraft server (see README.md): only what the plug-in calls.
package org.bukkit.scheduler;

public class BukkitTask {
	private final Runnable task;
	private final long dueTick;
	private boolean cancelled;

	public BukkitTask(Runnable task, long dueTick) {
		this.task = task;
		this.dueTick = dueTick;
	}

	public long getDueTick() {
		return dueTick;
	}

	public void cancel() {
		cancelled = true;
	}

	public void run() {
		if (!cancelled) {
			task.run();
		}
	}
}
