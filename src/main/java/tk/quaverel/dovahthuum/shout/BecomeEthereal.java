package tk.quaverel.dovahthuum.shout;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

import tk.quaverel.Particles.ParticleEffect;
import tk.quaverel.dovahthuum.Main;

/**
 * Shout that plays the shout sound, puffs snow at the mouth and hands the player and ticks to the
 * plugin's ethereal timer.
 */
public class BecomeEthereal {

	private Main plugin;

	public BecomeEthereal(Main plugin) {
		this.plugin = plugin;
	}

	public void shout(Player player, Integer ticks){
		for(int j = 0; j < 10; j++){
			player.playSound(player.getLocation(), Sound.BURP, 1, 63);
		}
		player.playSound(player.getLocation(), Sound.BURP, 1, 63);

		Location loc = player.getEyeLocation();
		// Half a block below the eyes; the new Location carries no yaw or pitch.
		Location location = new Location(loc.getWorld(), loc.getX(), loc.getY()-0.5, loc.getZ());

		particle(location);

		// ticks is passed through unchanged; this class never reads it.
		plugin.createEtherealTimer(player, ticks);
	}

	public void particle(Location loc){
		ParticleEffect.SNOWBALL_POOF.display(0.2f, 0.2f, 0.2f, 0, 10, loc, 16);
	}

}
