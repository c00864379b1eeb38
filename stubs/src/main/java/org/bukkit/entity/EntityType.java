// Stand-in for the Bukkit API and a Minecraft server (see README.md): only what the plug-in calls.
package org.bukkit.entity;

public enum EntityType {
	ARROW, ENDER_DRAGON, PLAYER, ZOMBIE
}
