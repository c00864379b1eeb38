/*
 * Plays the shout sound and bursts snow near the mouth. Then, for every ender dragon in the
 * player's world, it calls ground and schedules a RendTimer with the plugin, player, this shout
 * and that dragon to run 1000 ticks later. ground deals damage to the dragon credited to the
 * player and reverses and amplifies its velocity.
 */
package tk.quaverel.dovahthuum.shout;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

import tk.quaverel.Particles.ParticleEffect;
import tk.quaverel.dovahthuum.Main;
import tk.quaverel.dovahthuum.RendTimer;

public class DragonRend {

	private Main plugin;

	public DragonRend(Main plugin) {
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
		// Scans all entities in the world, not only those near the player, and gives each dragon
		// found its own timer.
		for(Entity e : w.getEntities()){
			if(e.getType().equals(EntityType.ENDER_DRAGON)){
				ground((EnderDragon) e, player);
				new RendTimer(plugin, player, this, (EnderDragon) e).runTaskLater(plugin, 1000);
			}
		}
	}

	public void particle(Location loc){
		ParticleEffect.SNOWBALL_POOF.display(10f, 10f, 10f, 1, 20, loc, 16);
	}

	/**
	 * Deals 1 damage credited to player, then restores 1, so health ends unchanged. Within 1 of max
	 * health the damage comes first, so health is never set above max.
	 */
	public void ground(EnderDragon dragon, Player player){
		if(dragon.getHealth() > dragon.getMaxHealth() - 1){
			dragon.damage(1, player);
			dragon.setHealth(dragon.getHealth() + 1);
		}else{
			dragon.setHealth(dragon.getHealth() + 1);
			dragon.damage(1, player);
		}
		// Multiplying by -20 reverses the direction and scales it, so a velocity of (0.1, 0, 0)
		// becomes (-2, 0, 0).
		dragon.setVelocity(dragon.getVelocity().multiply(-20f));
	}

}
