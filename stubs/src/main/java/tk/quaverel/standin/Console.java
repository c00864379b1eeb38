// Stand-in for a Minecraft server's console (see README.md): loads one plug-in jar into the stand-in
// server, makes one world and one player, and reads console lines from standard input.
package tk.quaverel.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class Console {
	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("usage: java -jar bukkit-standin.jar <plug-in jar>");
			System.exit(2);
		}
		final Server server = new Server(new File("."));
		server.getPluginManager().loadPlugin(new File(args[0]));
		World world = server.getWorld();
		Player player = new Player(world, "Dovahkiin", new Location(world, 0.5, 64, 0.5));
		server.log(player + " joins at " + player.getLocation());
		CommandSender console = new CommandSender() {
			@Override
			public void sendMessage(String message) {
				server.log("console receives: " + message);
			}

			@Override
			public boolean hasPermission(String name) {
				return true;
			}
		};
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			try {
				run(line, server, player, console);
			} catch (RuntimeException e) {
				server.log("Cannot read '" + line + "': " + e);
			}
		}
	}

	private static void run(String line, Server server, Player player, CommandSender console) {
		World world = server.getWorld();
		String[] w = line.trim().split(" +");
		if (line.startsWith("/")) {
			server.dispatchCommand(player, line.substring(1));
		} else if (w[0].equals("tp")) {
			Location at = player.getLocation();
			player.teleport(new Location(world, number(w[1]), number(w[2]), number(w[3]),
					w.length > 4 ? (float) number(w[4]) : at.getYaw(), w.length > 4 ? (float) number(w[5]) : at.getPitch()));
		} else if (w[0].equals("summon")) {
			Entity e = world.spawnEntity(new Location(world, number(w[2]), number(w[3]), number(w[4])), EntityType.valueOf(w[1].toUpperCase()));
			server.log(e + " summoned at " + e.getLocation());
		} else if (w[0].equals("setblock")) {
			world.getBlockAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])).setType(Material.valueOf(w[4].toUpperCase()));
		} else if (w[0].equals("op") || w[0].equals("deop")) {
			// Any name after op or deop is ignored and the one player is changed, unlike a real
			// server, where these commands name the player.
			player.setOp(w[0].equals("op"));
		} else if (w[0].equals("velocity")) {
			world.getEntities().get(Integer.parseInt(w[1]) - 1).setVelocity(new Vector(number(w[2]), number(w[3]), number(w[4])));
		} else if (w[0].equals("wait")) {
			// Time moves only when "wait" asks for it, by the given number of ticks, unlike a real
			// server, which ticks on its own about twenty times a second.
			server.tick(Integer.parseInt(w[1]));
		} else if (w[0].equals("list")) {
			for (Entity e : world.getEntities()) {
				String health = e instanceof LivingEntity ? ", health " + ((LivingEntity) e).getHealth() + "/" + ((LivingEntity) e).getMaxHealth()
						+ ", effects " + ((LivingEntity) e).getActivePotionEffects() : "";
				server.log(e + " at " + e.getLocation() + health + ", velocity " + e.getVelocity() + ", fire ticks " + e.getFireTicks());
			}
			server.log("weather duration " + world.getWeatherDuration() + ", thunder duration " + world.getThunderDuration());
		} else {
			server.dispatchCommand(console, line);
		}
	}

	private static double number(String text) {
		return Double.parseDouble(text);
	}
}
