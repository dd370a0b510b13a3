// Stand-in for Bukkit's JavaPlugin: the plugin.yml, config.yml and data folder of one plug-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
    private final ClassLoader loader = getClass().getClassLoader();
    private final Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
    private final File dataFolder = new File("plugins", (String) description.get("name"));
    private final File configFile = new File(dataFolder, "config.yml");
    private YamlConfiguration config;
    private boolean enabled;

    @SuppressWarnings("unchecked")
    public JavaPlugin() {
        Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.get("commands");
        commands.forEach((name, yml) -> {
            Command command = new Command(name, (String) yml.get("usage"));
            getServer().commands.put(name, command);
            for (String alias : (List<String>) yml.get("aliases")) {
                getServer().commands.put(alias, command);
            }
        });
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public Command getCommand(String name) {
        return getServer().commands.get(name);
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            onEnable();
        } else {
            onDisable();
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public YamlConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        // When config.yml exists on disk, this stub does not take the jar's copy as defaults,
        // unlike Bukkit, whose reloadConfig loads the file and then sets the jar's config.yml as
        // its defaults.
        config = configFile.exists() ? YamlConfiguration.loadConfiguration(configFile) : new YamlConfiguration(loader.getResourceAsStream("config.yml"));
    }

    public void saveDefaultConfig() {
        if (!configFile.exists()) {
            try {
                dataFolder.mkdirs();
                Files.copy(loader.getResourceAsStream("config.yml"), configFile.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
