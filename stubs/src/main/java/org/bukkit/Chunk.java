// Stand-in for the Bukkit API and a Minecraft server (see README.md): only what the plug-in calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;

/** The 16 by 16 column of blocks at chunk coordinates x, z. */
public class Chunk {
	private final World world;
	private final int x, z;

	public Chunk(World world, int x, int z) {
		this.world = world;
		this.x = x;
		this.z = z;
	}

	public Entity[] getEntities() {
		List<Entity> inside = new ArrayList<Entity>();
		for (Entity e : world.getEntities()) {
			Location loc = e.getLocation();
			if (World.chunkOf(loc.getX()) == x && World.chunkOf(loc.getZ()) == z) {
				inside.add(e);
			}
		}
		return inside.toArray(new Entity[0]);
	}
}
