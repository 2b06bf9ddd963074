package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for the plug-in base and its loader: plugin.yml, the data folder, config.yml, commands. */
public class JavaPlugin {
	private URLClassLoader loader;
	private File dataFolder;
	private Map<String, Command> commands = new HashMap<String, Command>();
	private Config config;

	public static JavaPlugin load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, JavaPlugin.class.getClassLoader());
		Map<String, Object> description = read(loader.findResource("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		plugin.loader = loader;
		plugin.dataFolder = new File("plugins", (String) description.get("name"));
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet())
			plugin.commands.put((String) name, new Command());
		plugin.onEnable();
		return plugin;
	}

	private static Map<String, Object> read(URL url) throws IOException {
		try (InputStream in = url.openStream()) {
			return new Yaml().load(in);
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (file.exists())
			return;
		dataFolder.mkdirs();
		try (InputStream in = loader.findResource("config.yml").openStream()) {
			Files.copy(in, file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public Config getConfig() {
		File file = new File(dataFolder, "config.yml");
		try {
			if (config == null) {
				config = new Config();
				// Unlike Bukkit, the jar's config.yml is not kept as defaults when a data-folder
				// file exists, so a missing key gives null.
				config.values = read(file.exists() ? file.toURI().toURL() : loader.findResource("config.yml"));
			}
			return config;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static class Config {
		private Map<String, Object> values;

		public Config options() {
			return this;
		}

		public boolean copyDefaults() {
			return false;
		}

		public List<?> getList(String path) {
			return (List<?>) values.get(path);
		}

		public String getString(String path) {
			// Bukkit returns toString of a non-string value; here the cast throws
			// ClassCastException.
			return (String) values.get(path);
		}
	}
}
