/*
 * Breathes fire the way the player faces. facingSector turns the yaw into a heading number from 0
 * to 16, and particle uses it to pick a fixed step offset. Starting half a block below the eyes,
 * particle is chained so each call draws flames and returns the next start point. getTarget finds
 * hits on its own, from the first five blocks of the sight line and not from the drawn trail. Each
 * hit takes 0.5 damage credited to the player and 40 fire ticks.
 */
package tk.quaverel.dovahthuum.shout;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.BlockIterator;

import tk.quaverel.Particles.ParticleEffect;

public class FireBreath {

	private JavaPlugin plugin;

	public FireBreath(JavaPlugin plugin) {
		this.plugin = plugin;
	}

	public void shout(Player player){
		int i = facingSector(player);
		for(int j = 0; j < 10; j++){
			player.playSound(player.getLocation(), Sound.BURP, 1, 63);
		}
		player.playSound(player.getLocation(), Sound.BURP, 1, 63);

		Location loc = player.getEyeLocation();
		Location location = new Location(loc.getWorld(), loc.getX(), loc.getY()-0.5, loc.getZ());

		// Six passes redraw the same trail, each of 36 steps. In sector 0 each step adds 0.3 to z,
		// so a pass ends 10.8 blocks out.
		for(int k = 0; k < 6; k++){
			// each pass starts again at the mouth and steps outwards
			Location point = location;
			point = particle(i, point);
			point = particle(i, point);
			point = particle(i, point);
			point = particle(i, point);
			point = particle(i, point);
			point = particle(i, point);
			point = particle(i, point);
			point = particle(i, point);
			point = particle(i, point);
			point = particle(i, point);
			point = particle(i, point);
			point = particle(i, point);
			point = particle(i, point);
			point = particle(i, point);
			point = particle(i, point);
			point = particle(i, point);
			point = particle(i, point);
			point = particle(i, point);
			point = particle(i, point);
			point = particle(i, point);
			point = particle(i, point);
			point = particle(i, point);
			point = particle(i, point);
			point = particle(i, point);
			point = particle(i, point);
			point = particle(i, point);
			point = particle(i, point);
			point = particle(i, point);
			point = particle(i, point);
			point = particle(i, point);
			point = particle(i, point);
			point = particle(i, point);
			point = particle(i, point);
			point = particle(i, point);
			point = particle(i, point);
			particle(i, point);
			
		}
		// An entity inside the boxes of several sight blocks is listed once per block, and each
		// entry is damaged and set alight again.
		for(LivingEntity e : getTarget(player)){
			e.damage(0.5, player);
			e.setFireTicks(40);
		}
	}

	public ArrayList<LivingEntity> getTarget(Player player){
		// The 5 by 5 by 5 search prefilters candidates, so only nearby living entities are
		// box-tested for each block.
		List<Entity> nearbyE = player.getNearbyEntities(5, 5, 5);
		ArrayList<LivingEntity> livingE = new ArrayList<LivingEntity>();
		for(Entity e : nearbyE){
			if(e instanceof LivingEntity){
				livingE.add((LivingEntity) e);
			}
		}

		ArrayList<LivingEntity> target = new ArrayList<LivingEntity>();
		BlockIterator bItr = new BlockIterator(player, 5);

		while(bItr.hasNext()){
			Block block = bItr.next();
			int bx = block.getX();
			int by = block.getY();
			int bz = block.getZ();

			for(LivingEntity e : livingE){
				Location loc = e.getLocation();
				double ex = loc.getX();
				double ey = loc.getY();
				double ez = loc.getZ();
				// Accepts feet positions from 0.75 before to 1.75 past the block corner on x and
				// z, and from 1 below to 2.5 above on y. For example, x=10.5 passes for block x=10
				// (9.25 to 11.75) and for block x=11 (10.25 to 12.75).
				if((bx-0.75 <= ex && ex <= bx+1.75) && (bz-0.75 <= ez && ez <= bz+1.75) && (by-1 <= ey && ey <= by+2.5)){
					target.add(e);
				}
			}
		}
		return target;
	}

	public Location particle(int i, Location loc){
		Location loc2 = null;
		double x = loc.getX();
		double y = loc.getY();
		double z = loc.getZ();

		// Each sector moves about 0.2 to 0.3 blocks in the horizontal plane and keeps y. Sector 0
		// is +z, 4 is -x, 8 is -z and 12 is +x, and any value outside 0 to 15 falls to the +z
		// default.
		switch(i){
		case 0:
			loc2 = new Location(loc.getWorld(), x, y, z+0.3);
			break;
		case 1:
			loc2 = new Location(loc.getWorld(), x-0.1, y, z+0.2);
			break;
		case 2:
			loc2 = new Location(loc.getWorld(), x-0.15, y, z+0.15);
			break;
		case 3:
			loc2 = new Location(loc.getWorld(), x-0.2, y, z+0.1);
			break;
		case 4:
			loc2 = new Location(loc.getWorld(), x-0.3, y, z);
			break;
		case 5:
			loc2 = new Location(loc.getWorld(), x-0.2, y, z-0.1);
			break;
		case 6:
			loc2 = new Location(loc.getWorld(), x-0.15, y, z-0.15);
			break;
		case 7:
			loc2 = new Location(loc.getWorld(), x-0.1, y, z-0.2);
			break;
		case 8:
			loc2 = new Location(loc.getWorld(), x, y, z-0.3);
			break;
		case 9:
			loc2 = new Location(loc.getWorld(), x+0.1, y, z-0.2);
			break;
		case 10:
			loc2 = new Location(loc.getWorld(), x+0.15, y, z-0.15);
			break;
		case 11:
			loc2 = new Location(loc.getWorld(), x+0.2, y, z-0.1);
			break;
		case 12:
			loc2 = new Location(loc.getWorld(), x+0.3, y, z);
			break;
		case 13:
			loc2 = new Location(loc.getWorld(), x+0.2, y, z+0.1);
			break;
		case 14:
			loc2 = new Location(loc.getWorld(), x+0.15, y, z+0.15);
			break;
		case 15:
			loc2 = new Location(loc.getWorld(), x+0.1, y, z+0.2);
			break;
		default:
			loc2 = new Location(loc.getWorld(), x, y, z+0.3);
			break;
		}
		// The extra flames above and below sit 0.1 off the incoming point loc, not the new point
		// loc2, so each vertical triple trails one step behind.
		Location loc3 = new Location(loc2.getWorld(), loc.getX(), loc.getY()+0.1, loc.getZ());
		Location loc4 = new Location(loc2.getWorld(), loc.getX(), loc.getY()-0.1, loc.getZ());
		ParticleEffect.FLAME.display(0.2f, 0.2f, 0.2f, 0, 2, loc2, 16);
		ParticleEffect.FLAME.display(0.2f, 0.2f, 0.2f, 0, 2, loc3, 16);
		ParticleEffect.FLAME.display(0.2f, 0.2f, 0.2f, 0, 2, loc4, 16);
		return loc2;
	}

	public Integer facingSector(Player playerSelf) {
		float y = playerSelf.getLocation().getYaw();
		if (y < 0)
			y = y % 360 + 360;
		// After the two steps any yaw lies in 0 to 360.
		y %= 360;
		// Adding 8 and dividing by 22.5 buckets the yaw. A yaw of -90 becomes 270, and
		// (270+8)/22.5 = 12.35 gives sector 12 (+x). A yaw of 355 gives 16, which takes the
		// default +z step.
		return (int) ((y + 8) / 22.5);
	}


}
