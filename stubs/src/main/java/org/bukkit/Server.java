// Stand-in for a Bukkit server: loads plug-in jars, then plays console lines on them.
package org.bukkit;

import java.io.*;
import java.net.*;
import java.util.*;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public final Map<String, Player> players = new LinkedHashMap<>();
    public final Map<String, Command> commands = new HashMap<>();
    final CommandSender console = new CommandSender("CONSOLE", Arrays.asList("op"));
    private final PluginManager pluginManager = new PluginManager();
    private final Messenger messenger = new Messenger();
    private final List<JavaPlugin> plugins = new ArrayList<>();

    public Server() {
        // Each new server replaces the previous one here, whereas Bukkit's setServer throws once a
        // server is set; a fresh server per test works only on this stub.
        Bukkit.server = this;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Messenger getMessenger() {
        return messenger;
    }

    public void enable(JavaPlugin plugin) {
        plugins.add(plugin);
        plugin.setEnabled(true);
    }

    boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.split(" ");
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: /" + line);
            return false;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        return true;
    }

    // join NAME [op] [PERMISSION...], send NAME CHANNEL, NAME /COMMAND ARGS or /COMMAND ARGS
    public void run(String line) {
        String[] words = line.split(" ");
        if (words[0].equals("join")) {
            players.put(words[1], new Player(words[1], Arrays.asList(words).subList(2, words.length)));
        } else if (words[0].equals("send")) {
            messenger.dispatch(words[2], players.get(words[1]), new byte[0]);
        } else {
            dispatchCommand(line.startsWith("/") ? console : players.get(words[0]), line.substring(line.indexOf('/') + 1));
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        for (String jar : args) {
            ClassLoader loader = new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, Server.class.getClassLoader());
            Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
            server.enable((JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance());
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.equals("stop"); ) {
            try {
                server.run(line);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        server.plugins.forEach(plugin -> plugin.setEnabled(false));
        System.exit(0);
    }
}
