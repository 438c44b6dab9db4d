/*
 * Checks a ServerMods-style files API for a newer release of a project and, unless told not to,
 * downloads it into the server's update folder. The constructor starts the whole check once on a
 * background thread. Each getter joins that task, so callers block until it has finished before
 * reading what it left in latest.
 */
package me.melrora.potioneditor;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Updater {

	public enum UpdateType {
		DEFAULT, NO_DOWNLOAD
	}

	public enum UpdateResult {
		SUCCESS, NO_UPDATE, FAIL_DOWNLOAD, FAIL_DBO, FAIL_NOVERSION, FAIL_BADID, FAIL_APIKEY, UPDATE_AVAILABLE
	}

	private final CompletableFuture<UpdateResult> result;
	private Map<String, String> latest;

	public Updater(JavaPlugin plugin, int id, File file, UpdateType type, boolean announce) {
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder().getParentFile(), "Updater/config.yml"));
		result = CompletableFuture.supplyAsync(() -> {
			List<Map<String, String>> files;
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(config.getString("host", "https://api.curseforge.com") + "/servermods/files?projectIds=" + id).openConnection();
				if (config.getString("api-key", null) != null) {
					connection.addRequestProperty("X-API-Key", config.getString("api-key", null));
				}
				// A 403 is taken to mean a rejected API key, and the body is not parsed.
				if (connection.getResponseCode() == 403) {
					return UpdateResult.FAIL_APIKEY;
				}
				files = new Yaml().load(connection.getInputStream());
			} catch (IOException e) {
				return UpdateResult.FAIL_DBO;
			}
			if (files.isEmpty()) {
				return UpdateResult.FAIL_BADID;
			}
			// The last entry in the returned list is taken as the newest release.
			latest = files.get(files.size() - 1);
			if (!latest.get("name").contains(" v")) {
				return UpdateResult.FAIL_NOVERSION;
			} else if (latest.get("name").endsWith(" v" + plugin.getDescription().getVersion())) {
				return UpdateResult.NO_UPDATE;
			} else if (type == UpdateType.NO_DOWNLOAD) {
				return UpdateResult.UPDATE_AVAILABLE;
			}
			try (InputStream in = new URL(latest.get("downloadUrl")).openStream()) {
				File folder = plugin.getServer().getUpdateFolderFile();
				folder.mkdirs();
				// The download keeps the running jar's file name and replaces any earlier copy in
				// the update folder.
				Files.copy(in, new File(folder, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
			} catch (IOException e) {
				return UpdateResult.FAIL_DOWNLOAD;
			}
			return UpdateResult.SUCCESS;
		});
	}

	public UpdateResult getResult() {
		return result.join();
	}

	public String getLatestName() {
		result.join();
		return latest.get("name");
	}

	public String getLatestFileLink() {
		result.join();
		return latest.get("downloadUrl");
	}
}
