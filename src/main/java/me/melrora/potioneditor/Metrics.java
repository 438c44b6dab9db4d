/*
 * Reports this plugin to a statistics host: the constructor fills in defaults in
 * PluginMetrics/config.yml under the plugins folder and saves them. Unless the config opts out,
 * start then posts the stored guid and the plugin version on a background timer.
 */
package me.melrora.potioneditor;

import java.io.*;
import java.net.*;
import java.util.*;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {

	private final JavaPlugin plugin;
	private final YamlConfiguration config;

	public Metrics(JavaPlugin plugin) throws IOException {
		this.plugin = plugin;
		File file = new File(plugin.getDataFolder().getParentFile(), "PluginMetrics/config.yml");
		config = YamlConfiguration.loadConfiguration(file);
		config.set("opt-out", config.getBoolean("opt-out", false));
		config.set("guid", config.getString("guid", UUID.randomUUID().toString()));
		config.set("host", config.getString("host", "http://report.mcstats.org"));
		// Saving the defaults back keeps the guid made on the first run, so later starts reuse it.
		config.save(file);
	}

	public void start() {
		if (config.getBoolean("opt-out", false)) {
			return;
		}
		// The timer is a daemon, so it never keeps the JVM alive; the first report goes out at
		// once, then one every 600000 ms, which is ten minutes.
		new Timer(true).scheduleAtFixedRate(new TimerTask() {
			public void run() {
				try {
					URLConnection connection = new URL(config.getString("host", null) + "/plugin/" + plugin.getDescription().getName()).openConnection();
					connection.setDoOutput(true);
					connection.getOutputStream().write(("guid=" + config.getString("guid", null) + "&version=" + plugin.getDescription().getVersion()).getBytes());
					connection.getInputStream().close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}, 0, 600000);
	}
}
