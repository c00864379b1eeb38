/*
 * Calls StormCall.strike once for the stored player when the scheduler fires it; StormTimer
 * schedules it 100 ticks after its own strike, and it schedules nothing further.
 */
package tk.quaverel.dovahthuum;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import tk.quaverel.dovahthuum.shout.StormCall;

public class FinalStormTimer extends BukkitRunnable{
	private final Main plugin;
	private final Player player;
	private final StormCall storm;
	
	public FinalStormTimer(Main plugin, Player player, StormCall storm) {
		this.plugin = plugin;
		this.player = player;
		this.storm = storm;
	}

	@Override
	public void run() {
		storm.strike(player);
	}
}
