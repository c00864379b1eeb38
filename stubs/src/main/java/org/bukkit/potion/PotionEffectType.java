// Stand-in for the Bukkit API and a Minecraft server (see README.md): only what the plug-in calls.
package org.bukkit.potion;

public enum PotionEffectType {
	SLOW, SLOW_DIGGING, SPEED
}
