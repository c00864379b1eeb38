// Stand-in for the Bukkit API and a Minecraft server (see README.md): only what the plug-in calls.
package org.bukkit.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * The blocks that the line of sight from the entity's eye passes through, in order, up to
 * maxDistance blocks away: a grid walk that steps on the axis whose next block face is nearest.
 */
public class BlockIterator implements Iterator<Block> {
	private final List<Block> blocks = new ArrayList<Block>();
	private int next;

	public BlockIterator(Player entity, int maxDistance) {
		Location eye = entity.getEyeLocation();
		Vector d = eye.getDirection();
		double[] start = {eye.getX(), eye.getY(), eye.getZ()}, dir = {d.getX(), d.getY(), d.getZ()};
		int[] block = new int[3];
		double[] nextFace = new double[3], perBlock = new double[3];
		for (int a = 0; a < 3; a++) {
			block[a] = (int) Math.floor(start[a]);
			perBlock[a] = dir[a] == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / dir[a]);
			nextFace[a] = dir[a] == 0 ? Double.POSITIVE_INFINITY
					: (dir[a] > 0 ? block[a] + 1 - start[a] : start[a] - block[a]) * perBlock[a];
		}
		for (double travelled = 0; travelled <= maxDistance;) {
			blocks.add(eye.getWorld().getBlockAt(block[0], block[1], block[2]));
			int a = nextFace[0] < nextFace[1] ? (nextFace[0] < nextFace[2] ? 0 : 2) : (nextFace[1] < nextFace[2] ? 1 : 2);
			travelled = nextFace[a];
			block[a] += dir[a] > 0 ? 1 : -1;
			nextFace[a] += perBlock[a];
		}
	}

	@Override
	public boolean hasNext() {
		return next < blocks.size();
	}

	@Override
	public Block next() {
		return blocks.get(next++);
	}
}
