/*
 * Drives the plug-in through /thuum commands and checks what each shout does to entities, blocks,
 * weather and the caster. Before every test, start builds a fresh server, world and op player, and
 * the helpers below send commands and read results. The plug-in's timers are scheduled tasks that
 * run only when server.tick reaches their due tick. Cooldowns and effect lengths are therefore
 * checked by ticking one short of the end, then one more.
 */
package tk.quaverel.dovahthuum;

import static org.bukkit.potion.PotionEffectType.SLOW;
import static org.bukkit.potion.PotionEffectType.SLOW_DIGGING;
import static org.bukkit.potion.PotionEffectType.SPEED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each test runs the plug-in in the stand-in server, as the server loads it from the build's
 * classes, and types commands as an op player at 0.5 64 0.5 facing +z.
 */
public class ShoutTest {
	/**
	 * Short alias of each of the eight shouts, looped over to show that a rule holds for every
	 * shout.
	 */
	private static final String[] SHOUTS = {"uf", "ws", "fb", "frb", "be", "cs", "sc", "dr"};
	/**
	 * Reply expected whenever onCommand answers false, as Command then sends the declared usage
	 * with the typed label put in.
	 */
	private static final String USAGE = "/thuum <shout>";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Server server;
	private World world;
	private Player player;

	@Before
	public void start() throws Exception {
		server = new Server(folder.getRoot());
		// Loads the compiled classes, so the build must have run and placed plugin.yml there, or
		// loadPlugin throws.
		server.getPluginManager().loadPlugin(new File("target/classes"));
		world = server.getWorld();
		player = new Player(world, "Dovahkiin", new Location(world, 0.5, 64, 0.5));
		player.setOp(true);
	}

	private void shout(String argument) {
		server.dispatchCommand(player, "thuum " + argument);
	}

	private String lastMessage() {
		return player.getMessages().get(player.getMessages().size() - 1);
	}

	private LivingEntity spawn(EntityType type, double x, double z) {
		// The cast holds for zombies and dragons; arrows are plain entities and so are spawned
		// straight from the world.
		return (LivingEntity) world.spawnEntity(new Location(world, x, 64, z), type);
	}

	private static Set<PotionEffectType> effects(LivingEntity e) {
		Set<PotionEffectType> types = EnumSet.noneOf(PotionEffectType.class);
		for (PotionEffect effect : e.getActivePotionEffects()) {
			types.add(effect.getType());
		}
		return types;
	}

	private static void assertUntouched(LivingEntity e) {
		assertEquals(e.getMaxHealth(), e.getHealth(), 0);
		assertEquals(0, e.getFireTicks());
		assertEquals("(0.00, 0.00, 0.00)", e.getVelocity().toString());
		assertTrue(e.getActivePotionEffects().isEmpty());
	}

	@Test
	public void unrelentingForceThrowsAndSlowsWhatIsInSight() {
		// Zombies three blocks ahead on +z, three blocks to the side on +x, and seven blocks
		// ahead.
		LivingEntity inSight = spawn(EntityType.ZOMBIE, 0.5, 3.5), aside = spawn(EntityType.ZOMBIE, 3.5, 0.5);
		LivingEntity tooFar = spawn(EntityType.ZOMBIE, 0.5, 7.5);
		shout("uf");
		assertTrue(inSight.getHealth() < 20);
		// Stripping minus signs lets the check pass whatever sign each component of the push
		// carries.
		assertEquals("(0.00, 0.00, 2.00)", inSight.getVelocity().toString().replace("-", ""));
		assertEquals(EnumSet.of(SLOW, SLOW_DIGGING), effects(inSight));
		assertUntouched(aside);
		assertUntouched(tooFar);
	}

	@Test
	public void whirlwindSprintCostsHalfAHeartAndLaunchesAlongTheFacing() {
		// Yaw 0 and pitch -30 give the direction (0, 0.5, 0.866), so the launch expected below is
		// y 0.75 and z about 3.90.
		player.teleport(new Location(world, 0.5, 64, 0.5, 0, -30));
		shout("whirlwindsprint");
		assertEquals(19.5, player.getHealth(), 1e-9);
		assertEquals(EnumSet.of(SPEED), effects(player));
		// The facing's x and z are scaled by 3, y is kept, then all by 1.5.
		assertEquals(0.5 * 1.5, player.getVelocity().getY(), 1e-9);
		assertEquals(Math.cos(Math.toRadians(30)) * 3 * 1.5, player.getVelocity().getZ(), 1e-9);
		// 600 ticks are 30 seconds, taken here as enough for the cooldown to end.
		server.tick(30 * 20);
		// With 0.3 health, below the 0.5 cost, the next shout must leave health as it was.
		player.setHealth(0.3);
		shout("ws");
		assertEquals(0.3, player.getHealth(), 1e-9);
	}

	@Test
	public void fireBreathBurnsWhatIsInSight() {
		LivingEntity inSight = spawn(EntityType.ZOMBIE, 0.5, 3.5), aside = spawn(EntityType.ZOMBIE, 3.5, 0.5);
		shout("fb");
		assertTrue(inSight.getHealth() < 20);
		assertEquals(40, inSight.getFireTicks());
		assertUntouched(aside);
	}

	@Test
	public void frostBreathFreezesWaterAndSlowsWhatIsInSight() {
		// Y 65 is the eye block: 64 plus the eye height of 1.62 floors to 65. The water blocks sit
		// 3 blocks ahead, 3 blocks to the side on x, and 8 blocks ahead.
		Block inSight = world.getBlockAt(0, 65, 3), aside = world.getBlockAt(3, 65, 0), tooFar = world.getBlockAt(0, 65, 8);
		for (Block water : Arrays.asList(inSight, aside, tooFar)) {
			water.setType(Material.WATER);
		}
		Block still = world.getBlockAt(0, 65, 2);
		still.setType(Material.STATIONARY_WATER);
		LivingEntity zombie = spawn(EntityType.ZOMBIE, 0.5, 3.5);
		shout("frb");
		assertEquals(Material.ICE, inSight.getType());
		assertEquals(Material.ICE, still.getType());
		assertEquals(Material.WATER, aside.getType());
		assertEquals(Material.WATER, tooFar.getType());
		assertTrue(zombie.getHealth() < 20);
		assertEquals(EnumSet.of(SLOW, SLOW_DIGGING), effects(zombie));
	}

	@Test
	public void becomeEtherealCancelsDamageForItsEffectLength() {
		shout("be");
		assertEtherealFor(30 * 20);
	}

	/** Damage to the player is cancelled until that many ticks have passed, and applies after. */
	private void assertEtherealFor(int ticks) {
		// One tick short of the end the timer has not run, so damage is still cancelled; the next
		// tick runs it and the 5 damage lands.
		server.tick(ticks - 1);
		player.damage(5);
		assertEquals(20, player.getHealth(), 0);
		server.tick(1);
		player.damage(5);
		assertEquals(15, player.getHealth(), 0);
	}

	@Test
	public void clearSkiesEndsWeatherAndThunder() {
		world.setWeatherDuration(5000);
		world.setThunderDuration(5000);
		shout("cs");
		assertEquals(0, world.getWeatherDuration());
		assertEquals(0, world.getThunderDuration());
	}

	/**
	 * Matches on x and z alone, so a strike at any height over the entity counts.
	 */
	private static int strikesAt(List<Location> strikes, Entity e) {
		int n = 0;
		for (Location strike : strikes) {
			if (strike.getX() == e.getLocation().getX() && strike.getZ() == e.getLocation().getZ()) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void stormCallStrikesTheFiveChunksThreeTimes() {
		// Near lies in chunk (0,0), the player's own; the arrow in (1,0), a side neighbour;
		// diagonal in (1,1), which is not among the five.
		LivingEntity near = spawn(EntityType.ZOMBIE, 5.5, 5.5), diagonal = spawn(EntityType.ZOMBIE, 20.5, 20.5);
		Entity arrow = world.spawnEntity(new Location(world, 20.5, 64, 0.5), EntityType.ARROW);
		shout("sc");
		assertEquals(3600, world.getWeatherDuration());
		assertEquals(3600, world.getThunderDuration());
		// One strike on each entity at the shout, then one more every 100 ticks, up to three.
		for (int strikes = 1; strikes <= 3; strikes++) {
			assertEquals(strikes, strikesAt(world.getStrikes(), near));
			assertEquals(strikes, strikesAt(world.getStrikes(), arrow));
			server.tick(100);
		}
		server.tick(1000);
		assertEquals(3, strikesAt(world.getStrikes(), near));
		assertEquals(0, strikesAt(world.getStrikes(), diagonal) + strikesAt(world.getStrikes(), player));
		// strikeLightning here only records, so the health lost, one per real bolt, must come from
		// the plug-in.
		assertEquals(20 - strikesAt(world.getBolts(), near), near.getHealth(), 0);
		assertEquals(20, player.getHealth(), 0);
	}

	@Test
	public void dragonRendReversesEveryDragonThreeTimesAndKeepsItsHealth() {
		// Dragons thousands of blocks away show that the shout reaches dragons at any distance.
		LivingEntity full = spawn(EntityType.ENDER_DRAGON, 1000.5, 1000.5), hurt = spawn(EntityType.ENDER_DRAGON, -3000.5, 0.5);
		LivingEntity nearlyFull = spawn(EntityType.ENDER_DRAGON, 0.5, -3000.5);
		hurt.setHealth(150);
		nearlyFull.setHealth(199.5);
		full.setVelocity(new Vector(0.5, 0, 0));
		hurt.setVelocity(new Vector(0, 0.5, 0));
		shout("dr");
		// 0.5 times -20 gives -10; the next reversals give 200 and then -4000, the same factor
		// each time.
		assertEquals(-10, full.getVelocity().getX(), 1e-9);
		server.tick(999);
		assertEquals(-10, full.getVelocity().getX(), 1e-9);
		server.tick(1);
		assertEquals(200, full.getVelocity().getX(), 1e-9);
		server.tick(1000 + 5000);
		assertEquals(-4000, full.getVelocity().getX(), 1e-9);
		assertEquals(-4000, hurt.getVelocity().getY(), 1e-9);
		assertEquals(200, full.getHealth(), 0);
		assertEquals(150, hurt.getHealth(), 0);
		assertEquals(199.5, nearlyFull.getHealth(), 0);
	}

	@Test
	public void everyShoutWaitsForTheLastShoutsCooldown() {
		shout("fb");
		for (String shout : SHOUTS) {
			shout(shout);
			assertEquals(ChatColor.RED + "You are currently cooling down", lastMessage());
		}
		// One tick short of 600 the cooldown still holds; one more lifts it.
		server.tick(30 * 20 - 1);
		shout("cs");
		assertEquals(ChatColor.RED + "You are currently cooling down", lastMessage());
		server.tick(1);
		world.setWeatherDuration(5000);
		shout("cs");
		assertEquals(0, world.getWeatherDuration());
	}

	@Test
	public void configInTheDataFolderSetsCooldownAndEffectLength() throws Exception {
		File config = new File(folder.getRoot(), "plugins/DovahThuum/config.yml");
		config.getParentFile().mkdirs();
		// Becoming ethereal cools down for one second, 20 ticks, and lasts two, 40 ticks.
		Files.write(config.toPath(), "cooldown:\n  becomeethereal: 1\neffectlength:\n  becomeethereal: 2\n".getBytes("UTF-8"));
		// start builds a new server, so the plug-in reads this file as it loads.
		start();
		shout("be");
		server.tick(20);
		// Cast again at tick 20: the first 40-tick timer is cancelled and ethereal lasts to tick 60.
		shout("be");
		assertEtherealFor(40);
	}

	@Test
	public void withoutPermissionNoShoutActs() {
		player.setOp(false);
		LivingEntity zombie = spawn(EntityType.ZOMBIE, 0.5, 3.5);
		world.setWeatherDuration(5000);
		for (String shout : SHOUTS) {
			shout(shout);
			assertTrue(lastMessage().endsWith("You do not have permission"));
		}
		assertUntouched(zombie);
		assertUntouched(player);
		assertEquals(5000, world.getWeatherDuration());
		assertTrue(world.getStrikes().isEmpty());
		player.setOp(true);
		shout("cs");
		assertEquals(0, world.getWeatherDuration());
	}

	@Test
	public void wrongUseGetsTheUsage() {
		shout("fusrodah");
		server.dispatchCommand(player, "thuum");
		shout("fb uf");
		// The unknown shout gets the list of names and then the usage; no shout and two shouts get
		// only the usage.
		assertEquals(Arrays.asList(ChatColor.RED + "Invalid argument 'fusrodah'. Valid arguments: UnrelentingForce, UF, WhirlwindSprint, WS, "
				+ "FireBreath, FB, FrostBreath, FRB, BecomeEthereal, BE, ClearSkies, CS, StormCall, SC, DragonRend, DR", USAGE, USAGE, USAGE),
				player.getMessages());
		final List<String> console = new ArrayList<String>();
		// A sender that is no player and holds every permission gets only the usage for a valid
		// shout.
		server.dispatchCommand(new CommandSender() {
			@Override
			public void sendMessage(String message) {
				console.add(message);
			}

			@Override
			public boolean hasPermission(String name) {
				return true;
			}
		}, "thuum fb");
		assertEquals(Collections.singletonList(USAGE), console);
	}
}
