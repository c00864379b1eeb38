/*
 * Strikes for the player through the StormCall instance it was given, then schedules
 * FinalStormTimer with that same instance. Main schedules this task 100 ticks after the shout.
 */
package tk.quaverel.dovahthuum;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import tk.quaverel.dovahthuum.shout.StormCall;

public class StormTimer extends BukkitRunnable{
	private final Main plugin;
	private final Player player;
	private final StormCall storm;
	
	public StormTimer(Main plugin, Player player, StormCall storm) {
		this.plugin = plugin;
		this.player = player;
		this.storm = storm;
	}

	@Override
	public void run() {
		// Strikes now and once more after 100 ticks
			storm.strike(player);
			new FinalStormTimer(plugin, player, storm).runTaskLater(plugin, 100);
	}
}
