// Stand-in for the Bukkit API and a Minecraft server (see README.md): only what the plug-in calls.
package org.bukkit.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity {
	private final double maxHealth;
	private double health;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();

	public LivingEntity(World world, EntityType type, Location location, double maxHealth) {
		super(world, type, location);
		this.maxHealth = maxHealth;
		this.health = maxHealth;
	}

	public double getHealth() {
		return health;
	}

	public double getMaxHealth() {
		return maxHealth;
	}

	/** Refuses a value outside 0 to the maximum health. */
	public void setHealth(double health) {
		if (health < 0 || health > maxHealth) {
			throw new IllegalArgumentException("Health must be between 0 and " + maxHealth + ", but was " + health);
		}
		this.health = health;
		log("health set to " + health);
	}

	public void damage(double amount) {
		damage(amount, null);
	}

	/** Listeners hear of it first; the health goes down only when none cancelled it. */
	public void damage(double amount, Entity source) {
		EntityDamageEvent event = new EntityDamageEvent(this);
		world.getServer().getPluginManager().callEvent(event);
		String by = source == null ? "" : " from " + source;
		if (event.isCancelled()) {
			log("damage " + amount + by + " cancelled");
			return;
		}
		health = Math.max(0, health - amount);
		log("takes " + amount + " damage" + by + ", health " + health);
	}

	public boolean addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
		log("gets " + effect);
		return true;
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return effects.values();
	}
}
