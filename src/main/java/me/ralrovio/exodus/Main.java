/*
 * Plugin entry point that, on enable, sets up the checks, the configuration, the permissions, the
 * commands, the listeners and the repeating tasks. onEnable stores the instance in the static pl
 * field and then runs the register steps in a fixed order. Checks go into the shared
 * Utilities.Checks list first, so registerConfiguration can write defaults for each one and
 * registerEvents can attach only those reporting enabled. The static reload goes through pl, so it
 * relies on onEnable having run, and a one-tick timer fires an update event that listeners can use
 * as a clock.
 */
package me.ralrovio.exodus;

import me.ralrovio.exodus.checks.Check;
import me.ralrovio.exodus.checks.combat.AutoClicker;
import me.ralrovio.exodus.checks.combat.Criticals;
import me.ralrovio.exodus.checks.combat.FastBow;
import me.ralrovio.exodus.checks.combat.HitBoxes;
import me.ralrovio.exodus.checks.combat.KillAura;
import me.ralrovio.exodus.checks.combat.Reach;
import me.ralrovio.exodus.checks.combat.Regen;
import me.ralrovio.exodus.checks.combat.Twitch;
import me.ralrovio.exodus.checks.movement.Ascension;
import me.ralrovio.exodus.checks.movement.Clip;
import me.ralrovio.exodus.checks.movement.FastLadder;
import me.ralrovio.exodus.checks.movement.Fly;
import me.ralrovio.exodus.checks.movement.Jesus;
import me.ralrovio.exodus.checks.movement.NoFall;
import me.ralrovio.exodus.checks.movement.NoSlowdown;
import me.ralrovio.exodus.checks.movement.NormalMovements;
import me.ralrovio.exodus.checks.movement.Phase;
import me.ralrovio.exodus.checks.movement.Speed;
import me.ralrovio.exodus.checks.movement.Spider;
import me.ralrovio.exodus.checks.movement.Step;
import me.ralrovio.exodus.checks.other.BlockInteract;
import me.ralrovio.exodus.checks.other.Crash;
import me.ralrovio.exodus.checks.other.Exploit;
import me.ralrovio.exodus.checks.other.Latency;
import me.ralrovio.exodus.checks.other.MorePackets;
import me.ralrovio.exodus.checks.other.Sneak;
import me.ralrovio.exodus.checks.other.Timer;
import me.ralrovio.exodus.checks.other.Vape;
import me.ralrovio.exodus.commands.Alert;
import me.ralrovio.exodus.commands.Exodus;
import me.ralrovio.exodus.events.Events;
import me.ralrovio.exodus.events.Packets;
import me.ralrovio.exodus.handlers.LanguageHandler;
import me.ralrovio.exodus.handlers.PermissionHandler;
import me.ralrovio.exodus.tasks.Violations;
import me.ralrovio.exodus.utilities.Utilities;

import com.comphenix.protocol.ProtocolLibrary;

import org.bukkit.Bukkit;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Main extends JavaPlugin {
  /**
   * Resolved once when the class loads and shared through the static field; registerTasks
   * schedules its timer on it.
   */
  public static BukkitScheduler bs = Bukkit.getServer().getScheduler();
  
  private final PluginManager plm = Bukkit.getPluginManager();
  /**
   * Null until onEnable assigns it, and reload dereferences it, so calling reload before the
   * plugin is enabled throws.
   */
  public static Main pl;
  
  /**
   * The config file is reread before either handler's reload runs, so both reload calls come after
   * the new file contents are loaded.
   */
  public static synchronized void reload() {
    PermissionHandler ph = new PermissionHandler(pl);
    LanguageHandler lh = new LanguageHandler(pl);
    
    pl.reloadConfig();
    ph.reload();
    lh.reload();
  }
  
  /**
   * Every later step that loops over Utilities.Checks depends on this list being filled first, and
   * the list is only appended to, so running this twice would register each check twice.
   */
  private synchronized void registerChecks() {
    Utilities.Checks.add(new Ascension.AscensionA(this));
    Utilities.Checks.add(new Ascension.AscensionB(this));
    Utilities.Checks.add(new AutoClicker.AutoClickerA(this));
    Utilities.Checks.add(new AutoClicker.AutoClickerB(this));
    Utilities.Checks.add(new AutoClicker.AutoClickerC(this));
    Utilities.Checks.add(new BlockInteract(this));
    Utilities.Checks.add(new Clip(this));
    Utilities.Checks.add(new Crash(this));
    Utilities.Checks.add(new Criticals(this));
    Utilities.Checks.add(new Exploit(this));
    Utilities.Checks.add(new FastBow(this));
    Utilities.Checks.add(new FastLadder(this));
    Utilities.Checks.add(new Fly.FlyA(this));
    Utilities.Checks.add(new Fly.FlyB(this));
    Utilities.Checks.add(new HitBoxes(this));
    Utilities.Checks.add(new Jesus(this));
    Utilities.Checks.add(new KillAura.KillAuraA(this));
    Utilities.Checks.add(new KillAura.KillAuraB(this));
    Utilities.Checks.add(new KillAura.KillAuraC(this));
    Utilities.Checks.add(new KillAura.KillAuraD(this));
    Utilities.Checks.add(new KillAura.KillAuraE(this));
    Utilities.Checks.add(new KillAura.KillAuraF(this));
    Utilities.Checks.add(new MorePackets(this));
    Utilities.Checks.add(new NoFall(this));
    Utilities.Checks.add(new NormalMovements(this));
    Utilities.Checks.add(new NoSlowdown(this));
    Utilities.Checks.add(new Phase(this));
    Utilities.Checks.add(new Reach.ReachA(this));
    Utilities.Checks.add(new Reach.ReachB(this));
    Utilities.Checks.add(new Reach.ReachC(this));
    Utilities.Checks.add(new Regen(this));
    Utilities.Checks.add(new Sneak(this));
    Utilities.Checks.add(new Speed.SpeedA(this));
    Utilities.Checks.add(new Speed.SpeedB(this));
    Utilities.Checks.add(new Speed.SpeedC(this));
    Utilities.Checks.add(new Spider(this));
    Utilities.Checks.add(new Step(this));
    Utilities.Checks.add(new Timer.TimerA(this));
    Utilities.Checks.add(new Timer.TimerB(this));
    Utilities.Checks.add(new Twitch(this));
    Utilities.Checks.add(new Vape(this));
  }
  
  /**
   * For each check, four keys under checks.<identifier> are seeded from its current getters; an
   * identifier of X gives checks.X.enabled, checks.X.bannable, checks.X.banTimer and
   * checks.X.maxViolations.
   */
  private synchronized void registerConfiguration() {
    getConfig().addDefault("settings.bans.command", "ban %player% [Exodus] Unfair Advantage: %check%");
    getConfig().addDefault("settings.bans.broadcast", true);
    getConfig().addDefault("settings.bans.broadcast-message", "&4&lEXODUS &8\u00e2\u201d\u0192 &c%player% &7has been exiled for cheating.");
    getConfig().addDefault("settings.alerts.auto-enable", false);
    getConfig().addDefault("settings.violations.reset-time", 60);
    getConfig().addDefault("settings.violations.reset-automatically", true);
    getConfig().addDefault("settings.violations.send-to-console", false);
    getConfig().addDefault("settings.violations.broadcast-reset", true);
    getConfig().addDefault("settings.gui.checkered", true);
    getConfig().addDefault("settings.latency.ping", 300);
    getConfig().addDefault("settings.latency.tps", 17);
    getConfig().addDefault("settings.modes.SoTW", false);
    for (Check check : Utilities.Checks) {
      getConfig().addDefault("checks." + check.getIdentifier() + ".enabled", check.isEnabled());
      getConfig().addDefault("checks." + check.getIdentifier() + ".bannable", check.isBannable());
      getConfig().addDefault("checks." + check.getIdentifier() + ".banTimer", check.hasBanTimer());
      getConfig().addDefault("checks." + check.getIdentifier() + ".maxViolations", check.getMaxViolations());
    }
    // copyDefaults makes the defaults part of the saved file, so saveConfig writes any key missing
    // from it while values already there are kept.
    getConfig().options().copyDefaults(true);
    saveConfig();
  }
  
  /**
   * Node names are looked up through PermissionHandler keys rather than written inline, and Bukkit
   * rejects adding a permission name that is already registered.
   */
  private synchronized void registerPermissions() {
    PermissionHandler ph = new PermissionHandler(this);
    this.plm.addPermission(new Permission(ph.get("commands.gui")));
    this.plm.addPermission(new Permission(ph.get("commands.help")));
    this.plm.addPermission(new Permission(ph.get("commands.reload")));
    this.plm.addPermission(new Permission(ph.get("commands.lag")));
    this.plm.addPermission(new Permission(ph.get("commands.clean")));
    this.plm.addPermission(new Permission(ph.get("commands.alerts")));
    this.plm.addPermission(new Permission(ph.get("bypasses.checks")));
  }
  
  /**
   * Both commands must be declared in the plugin descriptor, since getCommand returns null for an
   * undeclared name and setExecutor would then fail.
   */
  private synchronized void registerCommands() {
    getCommand("exodus").setExecutor(new Exodus());
    getCommand("alerts").setExecutor(new Alert());
  }
  
  private synchronized void registerEvents() {
    this.plm.registerEvents(new Latency(this), this);
    this.plm.registerEvents(new Utilities.ChecksGUI(this), this);
    this.plm.registerEvents(new Events(), this);
    // Packets come from ProtocolLib, a soft dependency, so the listener exists only where it runs.
    if (this.plm.getPlugin("ProtocolLib") != null) {
      ProtocolLibrary.getProtocolManager().addPacketListener(new Packets(this));
    }
    
    // Assigned here, ahead of the check listeners that follow.
    Utilities.lag = new Utilities.Lag(this);
    // This instance is separate from the Vape in Utilities.Checks and is only bound to the Vaper
    // incoming channel, so it receives channel messages whether or not that check is enabled.
    Vape v = new Vape(this);
    getServer().getMessenger().registerIncomingPluginChannel(this, "Vaper", v);
    // Disabled checks stay detached here, and Check.setEnabled(true) attaches them later.
    for (Check check : Utilities.Checks) {
      if (check.isEnabled()) {
        Utilities.RegisterListener(check);
      }
    }
  }
  
  @SuppressWarnings("deprecation")
private synchronized void registerTasks() {
        new Violations().violations();
        // A delay of 0 and a period of 1 tick fire a TICK UpdateEvent on the main thread every
        // server tick, starting straight away.
        bs.runTaskTimer(this, () -> this.plm.callEvent(new Utilities.UpdateEvent(Utilities.UpdateType.TICK)), 0L, 1L);
  }
  
  /**
   * The order is required: checks before configuration so defaults exist for them, and events
   * after both so isEnabled already reflects the config.
   */
  public synchronized void onEnable() {
    // Set before anything else so static access through Main.pl works during registration.
    pl = this;
    
    registerChecks();
    registerConfiguration();
    registerPermissions();
    registerCommands();
    registerEvents();
    registerTasks();
  }
}
