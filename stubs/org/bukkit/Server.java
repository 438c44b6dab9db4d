// Bukkit server stand-in and host example.
package org.bukkit;

import java.io.File;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new HashMap<>();
	private final JavaPlugin plugin;

	public Server(File pluginFile) throws Exception {
		Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
		((Map<String, Object>) yml.get("commands")).replaceAll((name, declared) -> new Command());
		plugin.init(this, pluginFile, yml);
		plugin.onEnable();
	}

	public PluginManager getPluginManager() { return pluginManager; }
	/**
	 * Bukkit takes this folder's name from its settings instead.
	 */
	public File getUpdateFolderFile() { return new File(plugin.getDataFolder().getParentFile(), "update"); }

	public void run(String line) throws ReflectiveOperationException {
		String[] parts = line.split(" /", 2), words = parts[parts.length - 1].split(" ");
		if (words[0].equals("join")) {
			players.put(words[1], new Player(words[1], new ItemStack(Material.valueOf(words[2]), new LinkedHashMap<>()), List.of(words).subList(3, words.length)));
			pluginManager.callEvent(new PlayerJoinEvent(players.get(words[1])));
			return;
		}
		CommandSender sender = parts.length == 2 ? players.get(parts[0]) : System.out::println;
		Command command = plugin.getCommand(words[0]);
		if (command != null && !plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(command.getUsage());
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args[0]));
		for (Scanner input = new Scanner(System.in); input.hasNextLine();) {
			server.run(input.nextLine());
		}
		System.exit(0);
	}
}
