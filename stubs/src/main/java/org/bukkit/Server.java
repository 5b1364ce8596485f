// Stands in for a Minecraft server, not the real one: a console server that loads Bukkit plug-ins,
// and where players are typed at the console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Console lines: "join NAME", "quit NAME", "op NAME", "NAME: /label args..." and "NAME: text".
 * A message to one player prints as "[NAME] text"; what every player sees prints once, without a
 * prefix. Colour codes are removed from what is printed. Chat events are called on a chat thread of
 * their own, as they are asynchronous; the rest runs on the thread that made the server.
 */
public class Server {
	private final File folder;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, JavaPlugin> commands = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Thread mainThread = Thread.currentThread();

	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		Bukkit.server = this;
	}

	public static void main(String[] args) throws IOException {
		Server server = new Server(new File("."), System.out);
		for (String arg : args) {
			server.load(new File(arg));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			server.line(line);
		}
		server.stop();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public boolean isPrimaryThread() {
		return Thread.currentThread() == mainThread;
	}

	/** Loads a plug-in jar or class folder through its plugin.yml and enables it. */
	@SuppressWarnings("unchecked")
	public void load(File jar) throws IOException {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin;
		try {
			plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IOException("Could not load " + jar, e);
		}
		plugin.init(new File(folder, "plugins/" + description.get("name")), loader);
		Map<String, Object> declared = (Map<String, Object>) description.getOrDefault("commands", Map.of());
		for (String command : declared.keySet()) {
			commands.put(command.toLowerCase(), plugin);
		}
		plugins.add(plugin);
		plugin.onEnable();
	}

	public void stop() {
		plugins.forEach(JavaPlugin::onDisable);
	}

	/** Takes one console line. */
	public void line(String line) {
		String[] words = line.trim().split(" ", 2);
		int colon = line.indexOf(": ");
		if (colon > 0 && !line.substring(0, colon).contains(" ")) {
			Player player = online(line.substring(0, colon));
			if (player != null) {
				chat(player, line.substring(colon + 2));
			}
		} else if (words.length == 2 && words[0].equals("join")) {
			Player player = players.computeIfAbsent(words[1], name -> new Player(this, name));
			player.online = true;
			PlayerJoinEvent event = new PlayerJoinEvent(player, player.getName() + " joined the game");
			pluginManager.callEvent(event);
			player.playedBefore = true;
			broadcastMessage(event.getJoinMessage());
		} else if (words.length == 2 && words[0].equals("quit")) {
			Player player = online(words[1]);
			if (player != null) {
				quit(player);
			}
		} else if (words.length == 2 && words[0].equals("op")) {
			players.computeIfAbsent(words[1], name -> new Player(this, name)).op = true;
		} else {
			print("Unknown command");
		}
		scheduler.runPending();
	}

	private Player online(String name) {
		Player player = players.get(name);
		if (player == null || !player.online) {
			print(name + " is not online");
			return null;
		}
		return player;
	}

	private void chat(Player player, String text) {
		if (text.startsWith("/")) {
			String[] words = text.substring(1).split(" ");
			String label = words[0].toLowerCase();
			JavaPlugin plugin = commands.get(label);
			if (plugin == null) {
				player.sendMessage("Unknown command");
			} else {
				plugin.onCommand(player, new Command(label), words[0], Arrays.copyOfRange(words, 1, words.length));
			}
			return;
		}
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
		Thread chatThread = new Thread(() -> pluginManager.callEvent(event), "Chat Thread");
		chatThread.start();
		try {
			chatThread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return;
		}
		if (!event.isCancelled()) {
			broadcastMessage("<" + player.getName() + "> " + text);
		}
	}

	/** Disconnects the player: the quit event fires and everyone is shown its message. */
	public void quit(Player player) {
		player.online = false;
		PlayerQuitEvent event = new PlayerQuitEvent(player, player.getName() + " left the game");
		pluginManager.callEvent(event);
		broadcastMessage(event.getQuitMessage());
	}

	/** Every online player gets the text; it is printed once. */
	public void broadcastMessage(String message) {
		if (message != null) {
			print(message);
		}
	}

	public void print(String text) {
		out.println(text.replaceAll("\u00a7.", ""));
	}
}
