// Stand-in for the Bukkit API and a Minecraft server (see README.md): only what the plug-in calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class EnderDragon extends LivingEntity {
	public EnderDragon(World world, Location location) {
		super(world, EntityType.ENDER_DRAGON, location, 200);
	}
}
