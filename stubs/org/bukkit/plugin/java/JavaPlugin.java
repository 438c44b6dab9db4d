// Bukkit stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.util.Map;
import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {
	private Server server;
	private File file;
	private Map<String, Object> yml;
	private YamlConfiguration config;

	public void init(Server server, File file, Map<String, Object> yml) {
		this.server = server;
		this.file = file;
		this.yml = yml;
		// Config is loaded once here, without the jar's default values; Bukkit loads it on the
		// first getConfig and adds those defaults.
		config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
	}

	public void onEnable() {}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
	public Server getServer() { return server; }
	protected File getFile() { return file; }
	public PluginDescriptionFile getDescription() { return new PluginDescriptionFile((String) yml.get("name"), "" + yml.get("version")); }
	public File getDataFolder() { return new File(file.getParentFile(), getDescription().getName()); }
	public Command getCommand(String name) { return ((Map<String, Command>) yml.get("commands")).get(name); }
	public YamlConfiguration getConfig() { return config; }

	public void saveConfig() {
		try {
			config.save(new File(getDataFolder(), "config.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
