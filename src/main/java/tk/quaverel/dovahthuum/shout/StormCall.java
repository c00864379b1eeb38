/*
 * Calls a storm around the player. After the shout sound and a wide snow burst, it sets the
 * world's weather and thunder durations to 3600 ticks. It then sweeps five chunks, the player's
 * own and the four that share an edge with it, and hits every entity there except the player. Each
 * hit is a coin flip: either a real strike, with 1 damage credited to the player for living
 * entities, or a visual-only strike. strike repeats only this chunk sweep.
 */
package tk.quaverel.dovahthuum.shout;

import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

import tk.quaverel.Particles.ParticleEffect;
import tk.quaverel.dovahthuum.Main;

public class StormCall {

	private Main plugin;

	public StormCall(Main plugin) {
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
		w.setWeatherDuration(3600);
		w.setThunderDuration(3600);

		Chunk[] chunks = new Chunk[5];
		
		Location loc1 = player.getLocation();
		// Because chunks are 16 wide, an offset of 16 blocks always lands in the adjacent chunk. A
		// player at x=5 (chunk 0) also covers chunk 1 (x=21) and chunk -1 (x=-11); diagonal chunks
		// are left out.
		chunks[0] = w.getChunkAt(loc1);
		chunks[1] = w.getChunkAt(new Location(w, loc1.getX()+16, loc1.getY(), loc1.getZ()));
		chunks[2] = w.getChunkAt(new Location(w, loc1.getX()-16, loc1.getY(), loc1.getZ()));
		chunks[3] = w.getChunkAt(new Location(w, loc1.getX(), loc1.getY(), loc1.getZ()+16));
		chunks[4] = w.getChunkAt(new Location(w, loc1.getX(), loc1.getY(), loc1.getZ()-16));

		for(Chunk c : chunks){
			for(Entity e : c.getEntities()){
				if(!e.equals(player)){
					Random random = new Random();
					// nextBoolean gives each entity roughly even odds. strikeLightningEffect only
					// shows the bolt and deals no damage.
					if(random.nextBoolean()){
						w.strikeLightning(e.getLocation());
						if(e instanceof LivingEntity){
							((LivingEntity) e).damage(1, player);
						}
					}else{
						w.strikeLightningEffect(e.getLocation());
					}
				}
			}
		}

	}

	public void particle(Location loc){
		ParticleEffect.SNOWBALL_POOF.display(10f, 10f, 10f, 1, 20, loc, 16);
	}

	public void strike(Player player){
		World w = player.getWorld();
		Chunk[] chunks = new Chunk[5];
		
		Location loc1 = player.getLocation();
		chunks[0] = w.getChunkAt(loc1);
		chunks[1] = w.getChunkAt(new Location(w, loc1.getX()+16, loc1.getY(), loc1.getZ()));
		chunks[2] = w.getChunkAt(new Location(w, loc1.getX()-16, loc1.getY(), loc1.getZ()));
		chunks[3] = w.getChunkAt(new Location(w, loc1.getX(), loc1.getY(), loc1.getZ()+16));
		chunks[4] = w.getChunkAt(new Location(w, loc1.getX(), loc1.getY(), loc1.getZ()-16));

		for(Chunk c : chunks){
			for(Entity e : c.getEntities()){
				if(!e.equals(player)){
					Random random = new Random();
					if(random.nextBoolean()){
						w.strikeLightning(e.getLocation());
						if(e instanceof LivingEntity){
							((LivingEntity) e).damage(1, player);
						}
					}else{
						w.strikeLightningEffect(e.getLocation());
					}
				}
			}
		}
	}

}
