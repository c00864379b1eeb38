/*
 * Plays the shout sound eleven times at the player and bursts snow particles around a point half a
 * block below the eyes. It then sets the world's remaining weather and thunder durations to zero.
 */
package tk.quaverel.dovahthuum.shout;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;

import tk.quaverel.Particles.ParticleEffect;
import tk.quaverel.dovahthuum.Main;

public class ClearSkies {

	private Main plugin;

	public ClearSkies(Main plugin) {
		this.plugin = plugin;
	}

	public void shout(Player player){
		for(int j = 0; j < 10; j++){
			player.playSound(player.getLocation(), Sound.BURP, 1, 63);
		}
		player.playSound(player.getLocation(), Sound.BURP, 1, 63);

		Location loc = player.getEyeLocation();
		Location location = new Location(loc.getWorld(), loc.getX(), loc.getY()-0.5, loc.getZ());

		particle(location);

		World w = player.getWorld();
		w.setWeatherDuration(0);
		w.setThunderDuration(0);

	}

	public void particle(Location loc){
		// Uses a spread of 10 on each axis and 20 particles, so this burst is far wider than the
		// 0.2 puffs of the breath shouts.
		ParticleEffect.SNOWBALL_POOF.display(10f, 10f, 10f, 1, 20, loc, 16);
	}

}
