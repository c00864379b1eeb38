/*
 * Handles the thuum command by matching its single argument against two aliases per shout,
 * checking that shout's permission and the player's cooldown, firing the shout and then starting a
 * cooldown task. Cooldowns and the Become Ethereal length are read from the config once in
 * onEnable and kept in ticks. A player counts as cooling while they have an entry in
 * playersOnCooldown and as ethereal while they have one in ethereals. Entries are added when tasks
 * are scheduled here and dropped through endTimer and endEtherealTimer. Storm Call also starts the
 * StormTimer chain, which schedules FinalStormTimer in turn.
 */
package tk.quaverel.dovahthuum;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandException;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

import tk.quaverel.dovahthuum.shout.BecomeEthereal;
import tk.quaverel.dovahthuum.shout.ClearSkies;
import tk.quaverel.dovahthuum.shout.DragonRend;
import tk.quaverel.dovahthuum.shout.FireBreath;
import tk.quaverel.dovahthuum.shout.FrostBreath;
import tk.quaverel.dovahthuum.shout.StormCall;
import tk.quaverel.dovahthuum.shout.UnrelentingForce;
import tk.quaverel.dovahthuum.shout.WhirlwindSprint;

public class Main extends JavaPlugin{
	/**
	 * Maps each player to the pending ShoutTimer task from their last shout. Only the presence of
	 * the key decides cooling, and the key is the player alone, so one cooldown covers every
	 * shout. The map is created in onEnable.
	 */
	private Map<Player, BukkitTask> playersOnCooldown; 
	/**
	 * Maps each player to their pending EtherealTimer task. createEtherealTimer cancels any old
	 * task first, so each player has at most one pending task.
	 */
	private Map<Player, BukkitTask> ethereals = new HashMap<Player, BukkitTask>();
	/**
	 * Created with the plugin, but only given the plugin and registered for events in onEnable.
	 */
	EntityDamageListener damagelistener = new EntityDamageListener();
    // ufa - UnrelentingForce shortcut a
    // ufb - UnrelentingForce shortcut b
	private String ufa = "uf";
	private String ufb = "unrelentingforce";
	private String wsa = "ws";
	private String wsb = "whirlwindsprint";
	private String fba = "fb";
	private String fbb = "firebreath";
	private String frba = "frb";
	private String frbb = "frostbreath";
	private String bea = "be";
	private String beb = "becomeethereal";
	private String csa = "cs";
	private String csb = "clearskies";
	private String sca = "sc";
	private String scb = "stormcall";
	private String dra = "dr";
	private String drb = "dragonrend";
	/**
	 * Cooldown and effect fields hold ticks, not seconds. They stay null until onEnable sets them.
	 */
	private Integer ufcooldown;
	private Integer wscooldown;
	private Integer fbcooldown;
	private Integer frbcooldown;
	private Integer becooldown;
	private Integer cscooldown;
	private Integer sccooldown;
	private Integer drcooldown;
	private Integer belength;
	

  // Starts up plugin
	@Override
	public void onEnable(){
		// These defaults are in seconds. getInt falls back to them when a key is missing from the
		// config file.
		getConfig().addDefault("cooldown.unrelentingforce", 30);
		getConfig().addDefault("cooldown.whirlwindsprint", 30);
		getConfig().addDefault("cooldown.firebreath", 30);
		getConfig().addDefault("cooldown.frostbreath", 30);
		getConfig().addDefault("cooldown.becomeethereal", 60);
		getConfig().addDefault("cooldown.clearskies", 60);
		getConfig().addDefault("cooldown.stormcall", 240);
		getConfig().addDefault("cooldown.dragonrend", 15);
		getConfig().addDefault("effectlength.becomeethereal", 30);
		getConfig().options().copyDefaults();
		// Multiplying by 20 turns seconds into server ticks at 20 per second. For example, the
		// default 30 gives 600 ticks and Storm Call's 240 gives 4800.
		ufcooldown = getConfig().getInt("cooldown.unrelentingforce")*20;
		wscooldown = getConfig().getInt("cooldown.whirlwindsprint")*20;
		fbcooldown = getConfig().getInt("cooldown.firebreath")*20;
		frbcooldown = getConfig().getInt("cooldown.frostbreath")*20;
		becooldown = getConfig().getInt("cooldown.becomeethereal")*20;
		cscooldown = getConfig().getInt("cooldown.clearskies")*20;
		sccooldown = getConfig().getInt("cooldown.stormcall")*20;
		drcooldown = getConfig().getInt("cooldown.dragonrend")*20;
		// The default 30 seconds becomes 600 ticks, which is passed to BecomeEthereal.shout as the
		// effect length.
		belength = getConfig().getInt("effectlength.becomeethereal")*20;
		playersOnCooldown = new HashMap<Player, BukkitTask>();
		// The listener is given this plugin before it is registered, so it already has it when the
		// first event arrives.
		damagelistener.init(this);
		getServer().getPluginManager().registerEvents(damagelistener, this);
	}
	
	/**
	 * Only drops the map entry, which ends the cooldown; no task is cancelled here. Calling it for
	 * a player with no entry changes nothing.
	 */
	public void endTimer(Player player) {
		if(playersOnCooldown.containsKey(player)) {
			playersOnCooldown.remove(player);
		}
	}
	
	public boolean isEthereal(Player player) {
		if(ethereals.containsKey(player)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Cancelling the earlier pending task before storing the new one means a repeat call restarts
	 * the countdown. Otherwise one player would have two pending timers.
	 */
	public void createEtherealTimer(Player player, Integer ticks) {
		if(ethereals.containsKey(player)) {
			ethereals.get(player).cancel();
		}
		BukkitTask task = new EtherealTimer(this, player).runTaskLater(this, ticks);
		ethereals.put(player, task);
	}
	
	/**
	 * Removes the entry without cancelling the task, so the player stops counting as ethereal at
	 * once. A player with no entry is a no-op.
	 */
	public void endEtherealTimer(Player player) {
		if(ethereals.containsKey(player)) {
			ethereals.remove(player);
		}
	}
	
    
    //Creates a timer for when a player uses a shout.
    public void createTimer(Player player, Integer ticks) {
    	// put overwrites any existing entry without cancelling its task. onCommand only reaches
    	// this after onCooldown returned false, so in that path no earlier entry exists.
    	BukkitTask task = new ShoutTimer(this, player).runTaskLater(this, ticks);
    	playersOnCooldown.put(player, task);
    }
    
 // Checks if player is on cooldown
    public boolean onCooldown(Player player) {
    	if(playersOnCooldown.containsKey(player)) {
    		return true;
    	}
    return false;	
    }

    // Handles the plugin's command
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) throws CommandException {
		// Senders that are not players, such as the console, skip every branch and reach the final
		// return false.
		if(sender instanceof Player){	 
			Player player = (Player) sender;
			// Only handles a command with exactly one argument
			if (args.length == 1){
				// cooling checks if the player is on cooldown
				boolean cooling = onCooldown(player);
				/* - Unrelenting Force - */
				if (args[0].equalsIgnoreCase(ufa) || args[0].equalsIgnoreCase(ufb)){
					// Permission is checked before cooldown, so a player without permission gets
					// the permission message even while cooling.
					if(!player.hasPermission("thuum.unrelentingforce")){
						player.sendMessage(ChatColor.RED + "You do not have permission");
						return true;
					}
					// Alerts the player if they are on cooldown 
					if(cooling){
						player.sendMessage(ChatColor.RED + "You are currently cooling down");
						return true;
					}
					// The shout and createTimer share one try. If shout throws CommandException,
					// the cooldown is never started, and the player sees the exception message and
					// cause. The branch returns true either way.
					try{
						//Fires shout and starts cooldown for UnrelentingForce
						new UnrelentingForce(this).shout(player); createTimer(player, ufcooldown);
						} catch (CommandException e) { 
							player.sendMessage(ChatColor.RED + "CommandException occured from " + e.getMessage() + "Cause: " + e.getCause());
						}
					return true;
				}
				/* - Whirlwind Sprint - */
				else if (args[0].equalsIgnoreCase(wsa) || args[0].equalsIgnoreCase(wsb)){
					// Each later branch keeps the same order: permission, cooldown, shout, then
					// cooldown timer. Only the permission node and the cooldown field differ.
					if(!player.hasPermission("thuum.whirlwindsprint")){
						player.sendMessage("You do not have permission");
						return true;
					}
					// Alerts player if they are cooling down
					if(cooling){
						player.sendMessage(ChatColor.RED + "You are currently cooling down");
						return true;
					}
					try {
						//Fires shout
						new WhirlwindSprint(this).shout(player); 
						//starts cooldown for player
						createTimer(player, wscooldown);
							} catch (CommandException e) { 
								player.sendMessage(ChatColor.RED + "CommandException occured from " + e.getMessage() + "Cause: " + e.getCause());
							}
					return true;
				}
				/* - Fire Breath - */
				else if (args[0].equalsIgnoreCase(fba) || args[0].equalsIgnoreCase(fbb)){
					if(!player.hasPermission("thuum.firebreath")){
						player.sendMessage("You do not have permission");
						return true;
					}	
					if(cooling){
						player.sendMessage(ChatColor.RED + "You are currently cooling down");
						return true;
					}
					try{
						new FireBreath(this).shout(player);
						createTimer(player, fbcooldown);
							} catch (CommandException e) { 
								player.sendMessage(ChatColor.RED + "CommandException occured from " + e.getMessage() + "Cause: " + e.getCause());
							}
					return true;
				}
				/* - Frost Breath - */
				else if (args[0].equalsIgnoreCase(frba) || args[0].equalsIgnoreCase(frbb)){
					if(!player.hasPermission("thuum.frostbreath")){
						player.sendMessage("You do not have permission");
						return true;
					}
					if(cooling){
						player.sendMessage(ChatColor.RED + "You are currently cooling down");
						return true;
					}
					try{
						new FrostBreath(this).shout(player);
						createTimer(player, frbcooldown);
							} catch (CommandException e) { 
								player.sendMessage(ChatColor.RED + "CommandException occured from " + e.getMessage() + "Cause: " + e.getCause());
							}
					return true;
				}
				/* - Become Ethereal -
				 * Effect length comes from the config
				 */
				else if (args[0].equalsIgnoreCase(bea) || args[0].equalsIgnoreCase(beb)){
					if(!player.hasPermission("thuum.becomeethereal")){
						player.sendMessage("You do not have permission");
						return true;
					}
					if(cooling){
						player.sendMessage(ChatColor.RED + "You are currently cooling down");
						return true;
					}
					try {
						// Unlike the other shouts, this one gets the effect length in ticks, 600
						// by default. The cooldown is counted separately from the effect.
						new BecomeEthereal(this).shout(player, belength);
						createTimer(player, becooldown);
							} catch (CommandException e) { 
								player.sendMessage(ChatColor.RED + "CommandException occured from " + e.getMessage() + "Cause: " + e.getCause());
							}
					return true;
				}
				/* - Clear Skies - */
				else if (args[0].equalsIgnoreCase(csa) || args[0].equalsIgnoreCase(csb)){
					if(!player.hasPermission("thuum.clearskies")){
						player.sendMessage("You do not have permission");
						return true;
					}
					if(cooling){
						player.sendMessage(ChatColor.RED + "You are currently cooling down");
						return true;
					}
					try {
						new ClearSkies(this).shout(player);
						createTimer(player, cscooldown);
							} catch (CommandException e) {
								player.sendMessage(ChatColor.RED + "CommandException occured from " + e.getMessage() + "Cause: " + e.getCause());
							}
					return true;
				}
				/* - Storm Call -
				 * Strikes again after 100 ticks via StormTimer
				 */
				else if (args[0].equalsIgnoreCase(sca) || args[0].equalsIgnoreCase(scb)){
					if(!player.hasPermission("thuum.stormcall")){
						player.sendMessage("You do not have permission");
						return true;
					}
					if(cooling){
						player.sendMessage(ChatColor.RED + "You are currently cooling down");
						return true;
					}
					try {
						// The instance is kept in a local so the same StormCall object is handed
						// to StormTimer for the later strikes.
						StormCall storm = new StormCall(this);
						storm.shout(player);
						createTimer(player, sccooldown);
						// 100 ticks is five seconds. StormTimer strikes then and schedules
						// FinalStormTimer 100 ticks later, so strikes land 100 and 200 ticks after
						// the shout. The 4800-tick default cooldown keeps running alongside them.
						new StormTimer(this, player, storm).runTaskLater(this, 100);
							} catch (CommandException e) { 
								player.sendMessage(ChatColor.RED + "CommandException occured from " + e.getMessage() + "Cause: " + e.getCause());
							}
					return true;
				}
				else if (args[0].equalsIgnoreCase(dra) || args[0].equalsIgnoreCase(drb)){
					// Dragon Rend follows the same pattern with drcooldown, which defaults to 15
					// seconds, or 300 ticks.
					if(!player.hasPermission("thuum.dragonrend")){
						player.sendMessage("You do not have permission");
						return true;
					}
					if(cooling){
						player.sendMessage(ChatColor.RED + "You are currently cooling down");
						return true;
					}
					try {
						new DragonRend(this).shout(player);
						createTimer(player, drcooldown);
							} catch (CommandException e) { 
								player.sendMessage(ChatColor.RED + "CommandException occured from " + e.getMessage() + "Cause: " + e.getCause());
							}
					return true;
				}
				// Tells players who use an invalid argument what the valid arguments are
					player.sendMessage(ChatColor.RED + "Invalid argument '" + args[0] + "'. Valid arguments: UnrelentingForce, UF, WhirlwindSprint, WS, FireBreath, FB, FrostBreath, FRB, BecomeEthereal, BE, ClearSkies, CS, StormCall, SC, DragonRend, DR");
			}
		}
	// Reached for non-player senders, for any argument count other than one, and for an unknown
	// argument after the hint message. Returning false lets Bukkit show the command's usage text.
	return false;
	}
}
