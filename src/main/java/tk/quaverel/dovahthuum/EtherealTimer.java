package tk.quaverel.dovahthuum;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Runs when Become Ethereal's effect length has passed, and the player takes damage again.
 */
public class EtherealTimer extends BukkitRunnable{
	private final Main plugin;
	private final Player player;
	
	public EtherealTimer(Main plugin, Player player) {
		this.plugin = plugin;
		this.player = player;
	}

	@Override
	public void run() {
		plugin.endEtherealTimer(player);
	}
}
