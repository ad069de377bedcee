/*
 * Keeps a per-player record of the last velocity the server applied and when, and prunes it on
 * each TICK update once the player is gone or their vertical motion no longer matches it. At login
 * it turns alerts on for players with the alerts permission when the config enables auto-alerts,
 * and it broadcasts an alert when a kick carries the flying-disabled message. The nested Event
 * subclasses carry packet-derived data to other listeners. Each keeps one static HandlerList that
 * both the instance and static getters return, as Bukkit custom events require.
 */
package me.ralrovio.exodus.events;

import com.comphenix.protocol.wrappers.EnumWrappers.EntityUseAction;

import java.util.AbstractMap;
import java.util.UUID;

import me.ralrovio.exodus.Main;
import me.ralrovio.exodus.handlers.PermissionHandler;
import me.ralrovio.exodus.utilities.Utilities;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerVelocityEvent;
import org.bukkit.util.Vector;

import com.comphenix.protocol.events.PacketEvent;

public class Events implements Listener {

    /**
     * ignoreCancelled is not set, so cancelled velocity events are recorded too. Running at
     * HIGHEST stores the vector left after lower-priority listeners have changed it.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void Velocity(PlayerVelocityEvent event) {
        // The entry's key is the wall-clock time in milliseconds and its value is the velocity. A
        // newer event for the same player replaces the older entry, and Update reads both parts
        // back.
        Utilities.LastVelocity.put(event.getPlayer().getUniqueId(),
                new AbstractMap.SimpleEntry<>(System.currentTimeMillis(), event.getVelocity()));
    }
    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    private synchronized void onLogin(PlayerLoginEvent e) {
        final Player p = e.getPlayer();
        PermissionHandler ph = new PermissionHandler(Main.pl);
        // Both the config flag and the commands.alerts permission resolved through
        // PermissionHandler must hold. The inner hasAlertsOn check stops a player who already has
        // alerts from being switched on again.
        if(Main.pl.getConfig().getBoolean("settings.alerts.auto-enable") && (p.hasPermission(ph.get("commands.alerts")))) {
            if(!Utilities.hasAlertsOn(p)) {
                Utilities.turnAlertsOn(p);

            }
        }
    }
    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    public void Update(Utilities.UpdateEvent e) {
        // Only TICK updates prune the map; every other update type returns without work.
        if (!e.getType().equals(Utilities.UpdateType.TICK))
            return;

        for (final UUID uid : Utilities.getLastVelocity().keySet()) {
            final Player player = Main.pl.getServer().getPlayer(uid);
            // Entries for unknown or offline players are dropped in the else branch, so the map
            // does not keep players who have left.
            if (player != null && player.isOnline()) {

                final Vector velocity = Utilities.getLastVelocity().get(uid).getValue();
                final Long time = Utilities.getLastVelocity().get(uid).getKey();

                // Entries younger than 500 ms are skipped so the applied velocity has time to show
                // up in the player's motion. For example, an entry recorded at t=1000 is left
                // alone by every tick before t=1500.
                if (time + 500L > System.currentTimeMillis()) {
                    continue;
                }

                // Squaring compares magnitudes whatever the sign. With a recorded Y of 0.42, velY
                // is 0.1764. A current Y of 0.1 gives 0.01, which is under .02, so the entry is
                // removed. A current Y of 0.8 gives 0.64, which is over 0.5292, so it is removed
                // as well. A current Y of 0.3 gives 0.09, which keeps the entry.
                double velY = velocity.getY() * velocity.getY();

                double Y = player.getVelocity().getY() * player.getVelocity().getY();

                // Drop the entry once vertical motion has died out or clearly exceeds the recorded velocity
                if (Y < .02 || Y > velY * 3)
                    Utilities.LastVelocity.remove(uid);
            } else {

                Utilities.LastVelocity.remove(uid);
            }
        }
    }

    /**
     * MONITOR sees the kick after every other listener has had its say, and ignoreCancelled skips
     * kicks that were cancelled.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onKick(PlayerKickEvent event) {
        // The reason must match this exact text. Any other wording, including a custom flight kick
        // message, produces no alert.
        if(event.getReason().equals("Flying is not enabled on this server"))
            Utilities.alert(Utilities.C.Gray+event.getPlayer().getName()+" was kicked for flying");
    }
    /**
     * The constructor is package-private, so only code in this package can create the event.
     */
    public static class PlayerJumpEvent extends Event {
        private static final HandlerList handlers = new HandlerList();
        private Player player;

        PlayerJumpEvent(Player player) {
            this.player = player;
        }

        public Player getPlayer() {
            return this.player;
        }

        public HandlerList getHandlers() {
            return handlers;
        }

        public static HandlerList getHandlerList() {
            return handlers;
        }
    }
    /**
     * Carries a position and pitch taken from a player packet, but no yaw. The type field tells
     * listeners which packet kind produced the values.
     */
    public static class PacketPlayerEvent extends Event {
        private static final HandlerList handlers = new HandlerList();
        private Player Player;
        private double x;
        private double y;
        private double z;
        private float pitch;
        private PacketPlayerType type;


        public PacketPlayerEvent(Player Player, double x, double y, double z, float pitch, PacketPlayerType type) {
            this.Player = Player;
            this.x = x;
            this.y = y;
            this.z = z;
            this.pitch = pitch;
            this.type = type;

        }
        public Player getPlayer() {return Player;}
        public double getX() {return x;}
        public double getY() {return y;}
        public double getZ() {return z;}
        public float getPitch() {return pitch;}
        public PacketPlayerType getType() {return type;}

        public static HandlerList getHandlerList() {return handlers;}
        public HandlerList getHandlers() {return handlers;}
    }
    /**
     * Holds only the player and the packet type, so listeners get no position data from it.
     */
    public static class PacketKillAuraEvent extends Event {
        private static final HandlerList handlers = new HandlerList();
        private Player Player;
        private PacketPlayerType type;

        public PacketKillAuraEvent(Player Player, PacketPlayerType type) {
            this.Player = Player;
            this.type = type;
        }

        public Player getPlayer() {
            return Player;
        }

        public PacketPlayerType getType() {return type;}

        public static HandlerList getHandlerList() {
            return handlers;
        }
        public HandlerList getHandlers() {
            return handlers;
        }
    }
    /**
     * Wraps the ProtocolLib PacketEvent so listeners can read the raw packet, or cancel it,
     * through getPacketEvent.
     */
    public static class PacketBlockPlacementEvent extends Event {
        private static HandlerList handlers = new HandlerList();
        public Player Player;
        PacketEvent Event;

        public PacketBlockPlacementEvent(PacketEvent Event, Player Player) {
            this.Player = Player;
            this.Event = Event;

        }

        public PacketEvent getPacketEvent() { return Event; }
        public Player getPlayer() {
            return Player;
        }
        public static HandlerList getHandlerList()
        {
            return handlers;
        }

        public HandlerList getHandlers() {
            return handlers;
        }
    }
    /**
     * Has the same shape as the block placement event: the raw PacketEvent plus the sending
     * player.
     */
    public static class PacketHeldItemChangeEvent extends Event {
        private static HandlerList handlers = new HandlerList();
        public Player Player;
        PacketEvent Event;

        public PacketHeldItemChangeEvent(PacketEvent Event, Player Player) {
            this.Player = Player;
            this.Event = Event;

        }

        public PacketEvent getPacketEvent() {
            return Event;
        }
        public Player getPlayer() {
            return Player;
        }
        public static HandlerList getHandlerList()
        {
            return handlers;
        }

        public HandlerList getHandlers() {
            return handlers;
        }
    }
    /**
     * Has the same shape again: the raw PacketEvent plus the sending player.
     */
    public static class PacketSwingArmEvent extends Event {
        private static HandlerList handlers = new HandlerList();
        public Player Player;
        PacketEvent Event;

        public PacketSwingArmEvent(PacketEvent Event, Player Player) {
            this.Player = Player;
            this.Event = Event;

        }

        public PacketEvent getPacketEvent(){ return Event; }
        public Player getPlayer() {
            return Player;
        }
        public static HandlerList getHandlerList()
        {
            return handlers;
        }

        public HandlerList getHandlers() {
            return handlers;
        }
    }
    /**
     * Pairs ProtocolLib's EntityUseAction with the acting player and the target entity. It does
     * not hold the PacketEvent, so listeners cannot reach the packet through it.
     */
    public static class PacketUseEntityEvent extends Event {
        private static HandlerList handlers = new HandlerList();
        EntityUseAction Action;
        Player Attacker;
        Entity Attacked;
        public PacketUseEntityEvent(EntityUseAction Action, Player Attacker, Entity Attacked) {
            this.Action = Action;
            this.Attacker = Attacker;
            this.Attacked = Attacked;
        }

        public EntityUseAction getAction() {
            return Action;
        }
        public Player getAttacker() {
            return Attacker;
        }
        public Entity getAttacked() {
            return Attacked;
        }
        public static HandlerList getHandlerList()
        {
            return handlers;
        }

        public HandlerList getHandlers() {
            return handlers;
        }
    }
    public static class PacketEntityActionEvent extends Event {

        private static final HandlerList handlers = new HandlerList();
        public Player Player;
        /**
         * A raw integer action code, passed through as given; nothing in this class interprets it.
         */
        int Action;
        public PacketEntityActionEvent(Player player, int action){
            this.Player = player;
            this.Action = action;
        }

        public Player getPlayer(){
            return Player;
        }
        public int getAction(){
            return Action;
        }
        public static HandlerList getHandlerList(){
            return handlers;
        }
        public HandlerList getHandlers(){
            return handlers;
        }
    }
    /**
     * Tags that PacketPlayerEvent and PacketKillAuraEvent carry to say which kind of packet
     * produced them.
     */
    public enum PacketPlayerType {
        LOOK, FLYING, ARM_SWING, USE;
    }
}
