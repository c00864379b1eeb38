// Stand-in for the Bukkit API and a Minecraft server (see README.md): only what the plug-in calls.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

/** A command that plugin.yml declares, run by the plug-in that declares it. */
public class Command {
	private final String usage;
	private final JavaPlugin plugin;

	public Command(String usage, JavaPlugin plugin) {
		this.usage = usage;
		this.plugin = plugin;
	}

	/** When the plug-in answers false, the sender gets the usage with the label in it. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		if (!plugin.onCommand(sender, this, label, args) && usage != null) {
			sender.sendMessage(usage.replace("<command>", label));
		}
		return true;
	}
}
