/*
 * Grounds the stored dragon for the player once when fired, then schedules FinalRendTimer 1000
 * ticks later. That second task grounds the same dragon again with the same DragonRend instance,
 * so ground runs twice in total.
 */
package tk.quaverel.dovahthuum;

import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import tk.quaverel.dovahthuum.shout.DragonRend;

public class RendTimer extends BukkitRunnable{
	private final Main plugin;
	private final Player player;
	private final DragonRend rend;
	private final EnderDragon dragon;
	
	public RendTimer(Main plugin, Player player, DragonRend rend, EnderDragon dragon) {
		this.plugin = plugin;
		this.player = player;
		this.rend = rend;
		this.dragon = dragon;
	}

	@Override
	public void run() {
		rend.ground(dragon,player);
		// 1000 ticks is 50 seconds at 20 ticks per second. The second grounding is scheduled only
		// after the first ground call returns without throwing.
		new FinalRendTimer(plugin, player, rend, dragon).runTaskLater(plugin, 1000);
	}
}
