// Stand-in for Bukkit's YAML configuration, read and written with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
    private Map<String, Object> data = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    // null or an empty stream gives an empty configuration
    public YamlConfiguration(InputStream in) {
        Map<String, Object> loaded = in == null ? null : new Yaml().load(in);
        if (loaded != null) {
            data = loaded;
        }
    }

    public static YamlConfiguration loadConfiguration(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return new YamlConfiguration(in);
        } catch (IOException e) {
            return new YamlConfiguration(null);
        }
    }

    // a dotted path walks nested sections; unset paths fall back to the defaults
    private Object get(String path) {
        Object value = data;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value != null ? value : defaults.get(path);
    }

    /**
     * Here a value found only in the defaults counts as set, whatever copyDefaults says; Bukkit's
     * isSet ignores defaults unless copyDefaults is on.
     */
    public boolean isSet(String path) {
        return get(path) != null;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    public YamlConfigurationOptions options() {
        return options;
    }

    public void save(File file) throws IOException {
        if (options.copyDefaults) {
            defaults.forEach(data::putIfAbsent);
        }
        String header = options.header == null ? "" : options.header.replaceAll("(?m)^", "# ") + "\n";
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), (header + new Yaml().dump(data)).getBytes(StandardCharsets.UTF_8));
    }
}
