/*
 * Subscribes through ProtocolLib to two client packet types and re-raises each one as a Bukkit
 * event, so checks can handle it as an ordinary listener; the sending player comes from the packet
 * event.
 */
package me.ralrovio.exodus.events;

import me.ralrovio.exodus.Main;

import org.bukkit.Location;
import org.bukkit.entity.Player;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

/**
 * Turns the client's USE_ENTITY and LOOK packets into Events.PacketUseEntityEvent and
 * Events.PacketPlayerEvent; no other packet has a listener.
 */
public class Packets extends PacketAdapter {

    public Packets(Main main) {
        // Only these two types are subscribed, which is why the else branch below can treat every
        // other packet as LOOK.
        super(main, PacketType.Play.Client.USE_ENTITY, PacketType.Play.Client.LOOK);
    }

    @Override
    public void onPacketReceiving(PacketEvent event) {
        Player player = event.getPlayer();
        PacketContainer packet = event.getPacket();
        if (event.getPacketType() == PacketType.Play.Client.USE_ENTITY) {
            // Takes the first action field and the first entity field, with the entity resolved in
            // the world the player is currently in.
            Main.pl.getServer().getPluginManager().callEvent(new Events.PacketUseEntityEvent(packet.getEntityUseActions().read(0),
                    player, packet.getEntityModifier(player.getWorld()).read(0)));
        } else {
            // LOOK carries no position, so the coordinates are the server's stored location for
            // the player; float index 1 is the pitch.
            Location location = player.getLocation();
            Main.pl.getServer().getPluginManager().callEvent(new Events.PacketPlayerEvent(player, location.getX(), location.getY(),
                    location.getZ(), packet.getFloat().read(1), Events.PacketPlayerType.LOOK));
        }
    }
}
