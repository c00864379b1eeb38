package tk.quaverel.dovahthuum;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Runs when a shout's cooldown has passed and lets the player shout again.
 */
public class ShoutTimer extends BukkitRunnable{
	private final Main plugin;
	private final Player player;
	
	public ShoutTimer(Main plugin, Player player) {
		this.plugin = plugin;
		this.player = player;
	}

	@Override
	public void run() {
		plugin.endTimer(player);
	}
}
