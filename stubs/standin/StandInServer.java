// Stand-in Minecraft server: loads the plug-in named by plugin.yml, enables it and reads console lines.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {
	private final Map<String, StandInPlayer> players = new ConcurrentHashMap<String, StandInPlayer>();
	private final Map<String, PluginCommand> commands = new ConcurrentHashMap<String, PluginCommand>();
	final Set<String> ops = ConcurrentHashMap.newKeySet();
	final Set<String> banned = ConcurrentHashMap.newKeySet();
	final StandInWorld world = new StandInWorld();
	private final StandInPluginManager pluginManager = new StandInPluginManager();
	private final StandInScheduler scheduler = new StandInScheduler();
	private final StandInMessenger messenger = new StandInMessenger();
	private final Console console = new Console();

	public static void main(String[] args) throws Exception {
		StandInServer server = start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			if (!line.isBlank()) {
				server.console(line.trim());
			}
		}
		System.exit(0);
	}

	@SuppressWarnings("unchecked")
	public static StandInServer start() throws Exception {
		StandInServer server = new StandInServer();
		Bukkit.setServer(server);
		Map<String, Object> description = new Yaml().load(StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		for (String name : ((Map<String, Object>) description.get("commands")).keySet()) {
			server.commands.put(name, new PluginCommand(name, plugin));
		}
		server.pluginManager.plugins.put((String) description.get("name"), plugin);
		plugin.onEnable();
		System.out.println("Enabled " + description.get("name") + "; type join NAME, quit NAME, op NAME, as NAME <command>, click NAME SLOT or stop");
		return server;
	}

	public void console(String line) {
		String[] words = line.split(" +", 3);
		switch (words[0]) {
			case "join" -> join(words[1]);
			case "quit" -> getPlayer(words[1]).quit();
			case "op" -> ops.add(words[1].toLowerCase());
			case "as" -> dispatchCommand(getPlayer(words[1]), words[2].replaceFirst("^/", ""));
			case "click" -> getPlayer(words[1]).click(Integer.parseInt(words[2]));
			default -> dispatchCommand(console, line);
		}
	}

	public StandInPlayer join(String name) {
		if (banned.contains(name.toLowerCase())) {
			console.sendMessage(name + " is banned from this server");
			return null;
		}
		StandInPlayer player = new StandInPlayer(this, name);
		pluginManager.callEvent(new PlayerLoginEvent(player, "localhost", InetAddress.getLoopbackAddress()));
		// The login event's result is never checked, so a listener that disallows the login does
		// not stop the join, unlike a real server.
		players.put(name.toLowerCase(), player);
		pluginManager.callEvent(new PlayerJoinEvent(player, name + " joined the game"));
		return player;
	}

	void quit(StandInPlayer player) {
		pluginManager.callEvent(new PlayerQuitEvent(player, player.getName() + " left the game"));
		players.remove(player.getName().toLowerCase(), player);
	}

	boolean isOnline(StandInPlayer player) {
		return players.get(player.getName().toLowerCase()) == player;
	}

	public String getVersion() {
		return "StandIn (MC: 1.8.8)";
	}

	/**
	 * This returns a live view of the map that allows removal, whereas CraftBukkit returns an
	 * unmodifiable view.
	 */
	public Collection<StandInPlayer> getOnlinePlayers() {
		return players.values();
	}

	/**
	 * Only an exact name matches, ignoring case; Bukkit's getPlayer also matches a player by the
	 * start of the name.
	 */
	public StandInPlayer getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public StandInPlayer getPlayer(UUID id) {
		return players.values().stream().filter(player -> player.getUniqueId().equals(id)).findFirst().orElse(null);
	}

	public StandInPluginManager getPluginManager() {
		return pluginManager;
	}

	public StandInScheduler getScheduler() {
		return scheduler;
	}

	public StandInMessenger getMessenger() {
		return messenger;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" +");
		if (words[0].equalsIgnoreCase("ban") && words.length > 1) {
			banned.add(words[1].toLowerCase());
			console.sendMessage("Banned " + commandLine.substring(4));
			StandInPlayer player = getPlayer(words[1]);
			if (player != null) {
				player.kickPlayer("You are banned from this server");
			}
			return true;
		}
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public Console getConsoleSender() {
		return console;
	}

	public int broadcastMessage(String message) {
		players.values().forEach(player -> player.sendMessage(message));
		console.sendMessage(message);
		return players.size();
	}

	/**
	 * The owner is dropped and any size is accepted, while CraftBukkit keeps the holder and
	 * rejects a size that is not a multiple of 9.
	 */
	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new StandInInventory(size, title);
	}

	public static class Console implements ConsoleCommandSender {
		public final List<String> messages = new CopyOnWriteArrayList<String>();

		public void sendMessage(String message) {
			messages.add(message);
			System.out.println(message);
		}

		public String getName() {
			return "CONSOLE";
		}

		public boolean hasPermission(String name) {
			return true;
		}
	}
}
