// Stand-in for the Bukkit API and a Minecraft server (see README.md): only what the plug-in calls.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
	protected final World world;
	private final EntityType type;
	private final int number;
	private Location location;
	private Vector velocity = new Vector(0, 0, 0);
	private int fireTicks;

	public Entity(World world, EntityType type, Location location) {
		this.world = world;
		this.type = type;
		this.location = location;
		this.number = world.addEntity(this);
	}

	protected void log(String what) {
		world.getServer().log(this + " " + what);
	}

	public int getEntityId() {
		return number;
	}

	public EntityType getType() {
		return type;
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return location;
	}

	public boolean teleport(Location location) {
		this.location = location;
		log("moved to " + location);
		return true;
	}

	public Vector getVelocity() {
		return new Vector(velocity.getX(), velocity.getY(), velocity.getZ());
	}

	/**
	 * Velocity stays as set, with no gravity or drag, unlike the game.
	 */
	public void setVelocity(Vector velocity) {
		this.velocity = new Vector(velocity.getX(), velocity.getY(), velocity.getZ());
		log("velocity set to " + velocity);
	}

	public int getFireTicks() {
		return fireTicks;
	}

	/**
	 * Fire ticks never fall here, as ticking runs only scheduled tasks; in Bukkit they count down
	 * while the entity burns.
	 */
	public void setFireTicks(int ticks) {
		fireTicks = ticks;
		log("burns for " + ticks + " ticks");
	}

	/** Every other entity within the box of these half-sizes around this one. */
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> nearby = new ArrayList<Entity>();
		for (Entity e : world.getEntities()) {
			Location l = e.getLocation();
			if (e != this && Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y
					&& Math.abs(l.getZ() - location.getZ()) <= z) {
				nearby.add(e);
			}
		}
		return nearby;
	}

	@Override
	public String toString() {
		return type + " #" + number;
	}
}
