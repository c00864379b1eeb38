// Stand-in for the Bukkit API and a Minecraft server (see README.md): only what the plug-in calls.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** Loads plug-ins from their jar or classes folder, and holds their commands and event handlers. */
public class PluginManager {
	private final Server server;
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final Map<Listener, List<Method>> handlers = new LinkedHashMap<Listener, List<Method>>();

	public PluginManager(Server server) {
		this.server = server;
	}

	/** Reads plugin.yml, creates its main class, hands it the server and plugins/<name>/, enables it. */
	@SuppressWarnings("unchecked")
	public void loadPlugin(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
		URL descriptionFile = loader.findResource("plugin.yml");
		if (descriptionFile == null) {
			throw new IllegalArgumentException("No plugin.yml in " + file);
		}
		Map<String, Object> description;
		try (InputStream in = descriptionFile.openStream()) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		server.log("Loading " + name + " " + description.get("version") + " from " + file);
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(server, new File(server.getWorldContainer(), "plugins/" + name));
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		if (declared != null) {
			for (Map.Entry<String, Map<String, Object>> command : declared.entrySet()) {
				String usage = command.getValue() == null ? null : (String) command.getValue().get("usage");
				// Only the command name is registered; Bukkit also registers the aliases that
				// plugin.yml lists.
				commands.put(command.getKey().toLowerCase(), new Command(usage, plugin));
			}
		}
		plugin.onEnable();
		server.log("Enabled " + name);
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		List<Method> found = new ArrayList<Method>();
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
				found.add(method);
				server.log("Registered " + listener.getClass().getSimpleName() + "." + method.getName() + " for "
						+ method.getParameterTypes()[0].getSimpleName());
			}
		}
		handlers.put(listener, found);
	}

	/** Hands the event to every handler that takes its type. */
	public void callEvent(Object event) {
		for (Map.Entry<Listener, List<Method>> listener : handlers.entrySet()) {
			for (Method method : listener.getValue()) {
				// Handlers run in registration order with no priorities, even after a cancel;
				// Bukkit orders them by priority and skips cancelled events for handlers marked
				// ignoreCancelled.
				if (method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener.getKey(), event);
					} catch (ReflectiveOperationException e) {
						// A failing handler stops the event here, where Bukkit logs the error and
						// goes on.
						throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), e);
					}
				}
			}
		}
	}
}
