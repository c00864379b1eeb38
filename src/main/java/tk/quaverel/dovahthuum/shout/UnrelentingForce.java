/*
 * Implements a shout that launches and slows living creatures in front of a player and draws a
 * smoke trail toward them. shout turns the player's yaw into a sector number with facingSector,
 * plays the sound, then draws the trail with nested particle calls, where each call starts from
 * the point the inner call returned. Targets come from getTarget, which matches entities near the
 * player against the blocks along their line of sight; shout then damages, launches and slows
 * every entry in that list.
 */
package tk.quaverel.dovahthuum.shout;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.BlockIterator;

public class UnrelentingForce {
	private JavaPlugin plugin;
	
	public UnrelentingForce(JavaPlugin plugin) {
		this.plugin = plugin;
	}
	
	@SuppressWarnings("deprecation")
	public void shout(Player player) {
		int direction = facingSector(player);
		
		// Together with the single play after the loop, the sound plays eleven times at once, so
		// the copies stack at the same moment.
		for (int j = 0; j < 10; j++) {
			player.playSound(player.getLocation(), Sound.BURP, 1, 63);
		}
		player.playSound(player.getLocation(), Sound.BURP, 1, 63);
		
		Location loc = player.getEyeLocation();
		// The trail starts half a block below the player's eyes.
		loc = new Location(loc.getWorld(), loc.getX(), loc.getY() - 0.5, loc.getZ());
		// each pass redraws the same smoke trail starting from the shout origin
		for (int k = 0; k < 6; k++) {
			// particle returns a new Location and leaves loc unchanged, which is why every pass of
			// the loop restarts at the origin; in sector 0 each nested call moves the point 0.3
			// further along z.
			particle(direction, particle(direction, particle(direction, particle(direction, particle(direction, particle(direction, particle(direction, particle(direction, particle(direction, particle(direction, particle(direction, particle(direction, 
					particle(direction, particle(direction, particle(direction, particle(direction, particle(direction, particle(direction, particle(direction, particle(direction, particle(direction, particle(direction, particle(direction, 
					particle(direction, particle(direction, particle(direction, particle(direction, particle(direction, particle(direction, particle(direction, particle(direction, particle(direction, particle(direction, particle(direction, loc))))))))))))))))))))))))))))))))));
		}
		
		// The velocity is the player's unit look vector doubled, so a target flies 2 blocks per
		// tick along the player's gaze; both slowing effects last 75 ticks at amplifier 10.
		for (LivingEntity e : getTarget(player)) {
			e.damage(0.5, player);
			e.setVelocity(player.getLocation().getDirection().multiply(2));
			e.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 75, 10));
			e.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 75, 10));
		}
	}
	
	/**
	 * Collects living entities within 5 blocks of the player on each axis, then keeps those near
	 * any block the line of sight passes through. An entity near several of those blocks is added
	 * once per block, so the list can hold it more than once, and shout then acts on it that many
	 * times.
	 */
	public ArrayList<LivingEntity> getTarget(Player player) {
		List<Entity>  nearbyE = player.getNearbyEntities(5, 5, 5);
		ArrayList<LivingEntity> livingE = new ArrayList<LivingEntity>();
		for (Entity e : nearbyE) {
			if (e instanceof LivingEntity) {
				livingE.add((LivingEntity) e);
			}
		}
		ArrayList<LivingEntity> target = new ArrayList<LivingEntity>();
		// Walks the blocks along the player's line of sight, up to 5 blocks away.
		BlockIterator bItr = new BlockIterator(player, 5);
		Block block;
		Location loc;
		int bx, by, bz;
		double ex, ey, ez;
		// loop through player's line of sight
		while (bItr.hasNext()) {
			block = bItr.next();
			bx = block.getX();
			by = block.getY();
			bz = block.getZ();
			// check for entities near this block in the line of sight
			for (LivingEntity e : livingE) {
				loc = e.getLocation();
				ex = loc.getX();
				ey = loc.getY();
				ez = loc.getZ();
				// Block coordinates are the block's low corner, so for a block at x = 10, which
				// spans 10 to 11, an entity matches when its x lies between 9.25 and 11.75;
				// vertically, its feet may be one block below the block up to 2.5 above it.
				if ((bx-.75 <= ex && ex <= bx+1.75) && (bz-.75 <= ez && ez <= bz+1.75) && (by-1 <= ey && ey <= by+2.5)) {
					target.add(e);
				}
			}
		}
		return target;
	}
	
	
	/**
	 * Moves loc one small step in the horizontal direction of sector i and returns that point so
	 * calls can be chained; any i outside 0 to 15, such as the 16 that facingSector can return,
	 * takes the sector 0 step.
	 */
	@SuppressWarnings("deprecation")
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
		// These two points sit 0.1 above and below the input point, not the new one, so each call
		// also thickens the trail at the previous step.
		Location loc3 = new Location(loc2.getWorld(), loc.getX(), loc.getY() + 0.1, loc.getZ());
		Location loc4 = new Location(loc2.getWorld(), loc.getX(), loc.getY() - 0.1, loc.getZ());
		loc2.getWorld().playEffect(loc2, Effect.SMOKE, 31);
		loc3.getWorld().playEffect(loc3, Effect.SMOKE, 31);
		loc4.getWorld().playEffect(loc4, Effect.SMOKE, 31);
		return loc2;
	}
	
	/**
	 * Maps yaw to a sector from 0 to 16, each 22.5 degrees wide and shifted by 8 degrees.
	 */
	public Integer facingSector(Player playerSelf) {
		float y = playerSelf.getLocation().getYaw();
		if (y < 0) {
			y = y % 360 + 360;
		}
		// Adding 360 to a negative yaw's remainder, then taking % 360, puts any yaw into [0, 360).
		y %= 360;
		// Yaw 90 gives (90 + 8) / 22.5 = 4.35, so sector 4, whose step is x - 0.3; yaw 355 gives
		// 16.1, so 16, which particle treats like 0.
		return (int)((y + 8) / 22.5);
	}
}
