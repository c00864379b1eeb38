/*
 * Runs DragonRend.ground once on the stored dragon and player when the scheduler fires it;
 * RendTimer schedules it 1000 ticks after the first grounding, and it schedules nothing further.
 */
package tk.quaverel.dovahthuum;

import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import tk.quaverel.dovahthuum.shout.DragonRend;

public class FinalRendTimer extends BukkitRunnable{
	private final Main plugin;
	private final Player player;
	private final DragonRend rend;
	private final EnderDragon dragon;
	
	public FinalRendTimer(Main plugin, Player player, DragonRend rend, EnderDragon dragon) {
		this.plugin = plugin;
		this.player = player;
		this.rend = rend;
		this.dragon = dragon;
	}

	@Override
	public void run() {
		// The same DragonRend instance and dragon that RendTimer used are reused, so this second
		// call acts on the same target.
		rend.ground(dragon,player);
	}
}
