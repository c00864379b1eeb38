package tk.quaverel.dovahthuum;

import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import tk.quaverel.dovahthuum.shout.DragonRend;

/**
 * Last Dragon Rend step, run 1000 ticks after RendTimer. It grounds the same dragon once more and
 * schedules nothing further.
 */
public class FinalRendTimer extends BukkitRunnable{
	private final Main plugin;
	private final Player player;
	private final DragonRend rend;
	private final EnderDragon e;
	
	public FinalRendTimer(Main plugin, Player player, DragonRend rend, EnderDragon e) {
		this.plugin = plugin;
		this.player = player;
		this.rend = rend;
		this.e = e;
	}

	@Override
	public void run() {
		rend.ground(e,player);
	}
}
