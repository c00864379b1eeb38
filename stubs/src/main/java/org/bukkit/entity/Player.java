// Stand-in for the Bukkit API and a Minecraft server (see README.md): only what the plug-in calls.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends LivingEntity implements CommandSender {
	private final String name;
	private final List<String> messages = new ArrayList<String>();
	private boolean op;

	public Player(World world, String name, Location location) {
		super(world, EntityType.PLAYER, location, 20);
		this.name = name;
	}

	public void setOp(boolean op) {
		this.op = op;
		log(op ? "is an op" : "is no op");
	}

	/** An op holds every node; nothing here grants a single node, so any other player holds none. */
	@Override
	public boolean hasPermission(String name) {
		return op;
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		log("receives: " + message);
	}

	public List<String> getMessages() {
		return messages;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		world.getServer().count("sound " + sound, 1);
	}

	public Location getEyeLocation() {
		Location feet = getLocation();
		return new Location(world, feet.getX(), feet.getY() + 1.62, feet.getZ(), feet.getYaw(), feet.getPitch());
	}

	@Override
	public String toString() {
		return name + " #" + getEntityId();
	}
}
