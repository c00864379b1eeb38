/*
 * Implements a shout that dashes the player forward behind a cloud trail. shout gets a direction
 * sector from facingSector, plays the sound, draws the trail with nested particle calls that each
 * start where the inner call ended, and then costs the player half a point of health and launches
 * them along their look direction with a short speed boost. The sector steps and yaw mapping match
 * the smoke version of the trail, only the particle effect differs.
 */
package tk.quaverel.dovahthuum.shout;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

import tk.quaverel.Particles.ParticleEffect;

public class WhirlwindSprint {
	private JavaPlugin plugin;
	
	public WhirlwindSprint(JavaPlugin plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * The sound and trail steps come first; health and motion change only after the trail is
	 * drawn.
	 */
	@SuppressWarnings("deprecation")
	public void shout(Player player) {
		int direction = facingSector(player);
		
		for (int j = 0; j < 10; j++) {
			player.playSound(player.getLocation(), Sound.BURP, 1, 63);
		}
		player.playSound(player.getLocation(), Sound.BURP, 1, 63);
		
		Location loc = player.getEyeLocation();
		loc = new Location(loc.getWorld(), loc.getX(), loc.getY() - 0.5, loc.getZ());
		// each pass redraws the same cloud trail starting from the shout origin
		for (int k = 0; k < 6; k++) {
			// The origin loc is never changed, so all six passes draw the same trail.
			particle(direction, particle(direction, particle(direction, particle(direction, particle(direction, particle(direction, particle(direction, particle(direction, particle(direction, particle(direction, particle(direction, particle(direction, 
					particle(direction, particle(direction, particle(direction, particle(direction, particle(direction, particle(direction, particle(direction, particle(direction, particle(direction, particle(direction, particle(direction, 
					particle(direction, particle(direction, particle(direction, particle(direction, particle(direction, particle(direction, particle(direction, particle(direction, particle(direction, particle(direction, particle(direction, loc))))))))))))))))))))))))))))))))));
		}
		
		Vector vector = player.getLocation().getDirection();
		// Only the horizontal parts are tripled, so the dash favours distance over height: looking
		// level along z, (0, 0, 1) becomes (0, 0, 3) and, after the 1.5 factor below, (0, 0, 4.5).
		double x = vector.getX() * 3;
		double y = vector.getY();
		double z = vector.getZ() * 3;
		Vector vector2 = new Vector(x, y, z);
		// Raising health first means a player at 0.5 goes to 1.0 and the 0.5 self-damage leaves
		// them at 0.5 rather than at zero.
		if (player.getHealth() <= 0.5) {
			player.setHealth(player.getHealth() + 0.5);
		}
		player.damage(0.5);
		player.setVelocity(vector2.multiply(1.5));
		// Speed lasts only 10 ticks, at amplifier 5.
		player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 10, 5));
	}
	
	/**
	 * Takes the same step per sector as the smoke version; sectors outside 0 to 15 use the sector
	 * 0 step, and the returned point feeds the next call.
	 */
	public Location particle(int i, Location loc) {
		Location loc2 = null;
		double x = loc.getX();
		double y = loc.getY();
		double z = loc.getZ();
		switch (i) {
		case 0:
			loc2 = new Location(loc.getWorld(), x, y, z + 0.3);
			break;
		case 1:
			loc2 = new Location(loc.getWorld(), x - 0.1, y, z + 0.2);
			break;
		case 2:		
			loc2 = new Location(loc.getWorld(), x - 0.15, y, z + 0.15);
			break;
		case 3:
			loc2 = new Location(loc.getWorld(), x - 0.2, y, z + 0.1);
			break;
		case 4:
			loc2 = new Location(loc.getWorld(), x - 0.3, y, z);
			break;
		case 5:
			loc2 = new Location(loc.getWorld(), x - 0.2, y, z - 0.1);
			break;
		case 6:		
			loc2 = new Location(loc.getWorld(), x - 0.15, y, z - 0.15);
			break;
		case 7:
			loc2 = new Location(loc.getWorld(), x - 0.1, y, z - 0.2);
			break;
		case 8:
			loc2 = new Location(loc.getWorld(), x, y, z - 0.3);
			break;
		case 9:
			loc2 = new Location(loc.getWorld(), x + 0.1, y, z - 0.2);
			break;
		case 10:		
			loc2 = new Location(loc.getWorld(), x + 0.15, y, z - 0.15);
			break;
		case 11:
			loc2 = new Location(loc.getWorld(), x + 0.2, y, z - 0.1);
			break;
		case 12:
			loc2 = new Location(loc.getWorld(), x + 0.3, y, z);
			break;
		case 13:
			loc2 = new Location(loc.getWorld(), x + 0.2, y, z + 0.1);
			break;
		case 14:		
			loc2 = new Location(loc.getWorld(), x + 0.15, y, z + 0.15);
			break;
		case 15:
			loc2 = new Location(loc.getWorld(), x + 0.1, y, z + 0.2);
			break;
			default:
				loc2 = new Location(loc.getWorld(), x, y, z + 0.3);
				break;
		}
		// These extra points sit 0.1 above and below the input point, not the new one.
		Location loc3 = new Location(loc2.getWorld(), loc.getX(), loc.getY() + 0.1, loc.getZ());
		Location loc4 = new Location(loc2.getWorld(), loc.getX(), loc.getY() - 0.1, loc.getZ());
		ParticleEffect.CLOUD.display(0.2f, 0.2f, 0.2f, 0.0f, 2, loc2, 16.0);
		ParticleEffect.CLOUD.display(0.2f, 0.2f, 0.2f, 0.0f, 2, loc3, 16.0);
		ParticleEffect.CLOUD.display(0.2f, 0.2f, 0.2f, 0.0f, 2, loc4, 16.0);
		return loc2;
	}
	
	/**
	 * Returns a sector from 0 to 16; sector 16 covers yaws from 352 up to 360 and particle treats
	 * it like 0.
	 */
	public Integer facingSector(Player playerSelf) {
		float y = playerSelf.getLocation().getYaw();
		if (y < 0) {
			y = y % 360 + 360;
		}
		y %= 360;
		// Yaw 180 gives (180 + 8) / 22.5 = 8.35, so sector 8, whose step is z - 0.3.
		return (int)((y + 8) / 22.5);
	}
}
