// Stand-in for the Bukkit API and a Minecraft server (see README.md): only what the plug-in calls.
package org.bukkit;

public enum Material {
	AIR, WATER, STATIONARY_WATER, ICE
}
