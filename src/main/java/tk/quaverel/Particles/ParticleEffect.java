package tk.quaverel.Particles;

import org.bukkit.Effect;
import org.bukkit.Location;

/**
 * Particles the shouts show, handed to the server as the Effect of their kind.
 */
public enum ParticleEffect {
	SNOWBALL_POOF(Effect.SNOWBALL_BREAK),
	FLAME(Effect.FLAME),
	CLOUD(Effect.CLOUD);

	private final Effect effect;

	ParticleEffect(Effect effect) {
		this.effect = effect;
	}

	/**
	 * Shows amount particles at center, spread by the offsets, at that speed, to the players within
	 * range blocks.
	 */
	public void display(float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center, double range) {
		center.getWorld().spigot().playEffect(center, effect, 0, 0, offsetX, offsetY, offsetZ, speed, amount, (int) range);
	}
}
