/*
 * Cancels damage events whose target the plug-in reports as an ethereal player; init must set the
 * plug-in before any event arrives, since the handler reads it.
 */
package tk.quaverel.dovahthuum;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

/**
 * Cancels every damage to a player who is ethereal.
 */
public class EntityDamageListener implements Listener{
	private Main plugin;

	public void init(Main plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onEntityDamage(EntityDamageEvent event) {
		if(event.getEntity() instanceof Player && plugin.isEthereal((Player) event.getEntity())) {
			event.setCancelled(true);
		}
	}
}
