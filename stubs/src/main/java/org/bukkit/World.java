// Stand-in for the Bukkit API and a Minecraft server (see README.md): only what the plug-in calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;

public class World {
	private final Server server;
	private final List<Entity> entities = new ArrayList<Entity>();
	private final Map<List<Integer>, Block> blocks = new HashMap<List<Integer>, Block>();
	private final Spigot spigot = new Spigot();
	private int weatherDuration, thunderDuration;
	/** Every strike, real or effect only, and the real ones alone. */
	private final List<Location> strikes = new ArrayList<Location>(), bolts = new ArrayList<Location>();

	public World(Server server) {
		this.server = server;
	}

	public Server getServer() {
		return server;
	}

	/** Adds an entity that was just made and answers its number. */
	public int addEntity(Entity entity) {
		entities.add(entity);
		return entities.size();
	}

	public List<Entity> getEntities() {
		return new ArrayList<Entity>(entities);
	}

	public Entity spawnEntity(Location location, EntityType type) {
		switch (type) {
		case ENDER_DRAGON:
			return new EnderDragon(this, location);
		case ZOMBIE:
			return new LivingEntity(this, type, location, 20);
		case ARROW:
			return new Entity(this, type, location);
		default:
			// Only these three types spawn here and any other throws, where Bukkit spawns any
			// spawnable type.
			throw new IllegalArgumentException("Cannot spawn " + type);
		}
	}

	/** AIR until something sets the block. */
	public Block getBlockAt(int x, int y, int z) {
		List<Integer> key = Arrays.asList(x, y, z);
		if (!blocks.containsKey(key)) {
			blocks.put(key, new Block(this, x, y, z));
		}
		return blocks.get(key);
	}

	static int chunkOf(double coordinate) {
		return (int) Math.floor(coordinate) >> 4;
	}

	public Chunk getChunkAt(Location location) {
		return new Chunk(this, chunkOf(location.getX()), chunkOf(location.getZ()));
	}

	public int getWeatherDuration() {
		return weatherDuration;
	}

	public void setWeatherDuration(int duration) {
		weatherDuration = duration;
		server.log("weather duration set to " + duration);
	}

	public int getThunderDuration() {
		return thunderDuration;
	}

	public void setThunderDuration(int duration) {
		thunderDuration = duration;
		server.log("thunder duration set to " + duration);
	}

	/** The game's fire and damage from a bolt are not rebuilt: the strike is recorded. */
	public void strikeLightning(Location location) {
		strikes.add(location);
		bolts.add(location);
		server.log("lightning strikes " + location);
	}

	public void strikeLightningEffect(Location location) {
		strikes.add(location);
		server.log("lightning effect, no damage, at " + location);
	}

	public List<Location> getStrikes() {
		return strikes;
	}

	public List<Location> getBolts() {
		return bolts;
	}

	/**
	 * The effect is only counted for the report and reaches no player, unlike Bukkit.
	 */
	public void playEffect(Location location, Effect effect, int data) {
		server.count("effect " + effect, 1);
	}

	public Spigot spigot() {
		return spigot;
	}

	public class Spigot {
		public void playEffect(Location location, Effect effect, int id, int data, float offsetX, float offsetY, float offsetZ, float speed, int particleCount, int radius) {
			// Particles are only counted, never shown; location, offsets, speed and radius are
			// ignored, unlike Spigot, which sends them to nearby players.
			server.count("particle " + effect, particleCount);
		}
	}
}
