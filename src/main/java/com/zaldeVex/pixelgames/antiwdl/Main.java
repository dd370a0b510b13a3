/*
 * Starts the plugin and reacts to the world-downloader handshake. onEnable writes the default
 * config, stores the static instance that Commands and log rely on, binds the command executor and
 * registers the incoming WDL|INIT and outgoing WDL|CONTROL channels; onDisable unregisters both.
 * When a player without pgantiwdl.bypass sends on WDL|INIT, onPluginMessageReceived runs a
 * configured console command or kicks, chosen by Settings.punishmentType. Then, if
 * Settings.cmdNotifyAdmins is on, it logs a notice and relays it to operators and
 * pgantiwdl.cmdnotify holders.
 */
package com.zaldeVex.pixelgames.antiwdl;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.PluginMessageListener;

import org.bstats.bukkit.Metrics;

/**
 * One object serves as plugin main class, event listener and plugin-message listener, so it is
 * registered for each role.
 */
public class Main extends JavaPlugin implements Listener, PluginMessageListener {

    // Variaveis principais
    private static String prefix = ChatColor.GRAY + "[" + ChatColor.WHITE + "Anti" + ChatColor.RED +"WDL" + ChatColor.GRAY + "] " + ChatColor.DARK_GRAY;
    /**
     * Only this incoming channel is registered, so it is the only one whose messages reach
     * onPluginMessageReceived.
     */
    private static final String INIT_CHANNEL_NAME = "WDL|INIT";
    /**
     * Set in onEnable; getInstance returns null before that.
     */
    private static Main instance;

    public void onEnable() {
        // Metrics (id do plugin no bStats)
        int pluginId = 0;
        new Metrics(this, pluginId);

        // Inicia o arquivo config.yml
        saveDefaultConfig();

        // Define ela como instancia
        instance = this;

        // Registra os eventos e comandos
        getServer().getPluginManager().registerEvents(this, this);
        // The command must be declared in plugin.yml, or getCommand returns null and this call
        // throws.
        getCommand("antiworlddownloader").setExecutor(new Commands());

        // Mensagens no console :)
        log("-----------------------------");
        log("Loading AntiWDL by _SampleAuthor");
        log("-----------------------------");

        getServer().getMessenger().registerIncomingPluginChannel(this, INIT_CHANNEL_NAME, this);
        getServer().getMessenger().registerOutgoingPluginChannel(this, "WDL|CONTROL");
    }

    public void onDisable() {
        // Desativando plugin :(
        getServer().getMessenger().unregisterIncomingPluginChannel(this, INIT_CHANNEL_NAME);
        getServer().getMessenger().unregisterOutgoingPluginChannel(this, "WDL|CONTROL");
    }

    // Recebe mensagens do canal do WDL
    @Override
    public void onPluginMessageReceived(String channel, Player player, byte[] data) {
        if (channel.equals(INIT_CHANNEL_NAME)) {
            if (!player.hasPermission("pgantiwdl.bypass")) {
                // Matching ignores case; any value other than cmd or kick punishes nobody, but
                // admins are still notified below.
                if (getConfig().getString("Settings.punishmentType").equalsIgnoreCase("cmd")) {
                    // The command runs as the console, with %p replaced by the player's name.
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), getConfig().getString("Settings.punishCmd").replace("&", "§").replace("%p", player.getName()));
                } else if (getConfig().getString("Settings.punishmentType").equalsIgnoreCase("kick")) {
                    player.kickPlayer(getConfig().getString("Messages.kickMessage").replace("&", "§"));
                }
            }
        }

        if (getInstance().getConfig().getBoolean("Settings.cmdNotifyAdmins")) {
            String joinAdminNotifyMessage = getConfig().getString("Settings.joinNotifyAdminMessage").replace("&", "§").replace("%p", player.getName());
            // Only a player who is both operator and bypass holder gets the separate admin
            // message; every other player, punished or not, triggers the join notice.
            if (player.isOp() && player.hasPermission("pgantiwdl.bypass")) {
                String adminJoinWithWDLMessage = getConfig().getString("Settings.adminJoinWithWDLMessage").replace("&", "§").replace("%p", player.getName());
                log(adminJoinWithWDLMessage);
                for (Player p : Bukkit.getOnlinePlayers()) {
                    System.out.println("1");
                    System.out.println(p);
                    if (p.isOp() || p.hasPermission("pgantiwdl.cmdnotify")) {
                        p.sendMessage(adminJoinWithWDLMessage);
                    }
                }
            }else {
                log(joinAdminNotifyMessage);
                for (Player p : Bukkit.getOnlinePlayers()) {
                    if (p.isOp() || p.hasPermission("pgantiwdl.cmdnotify")) {
                        p.sendMessage(joinAdminNotifyMessage);
                    }
                }
            }
        }

    }

    // Metodo para logar no console mais facilmente
    public static void log(String message) {
        // Every console line gets the coloured prefix.
        Bukkit.getConsoleSender().sendMessage(getPrefix() + message);
    }

    // Metodo para puxar o prefixo do plugin facilmente
    public static String getPrefix() {
        return prefix;
    }

    // Retorna a instancia do plugin
    public static Main getInstance() {
        return instance;
    }
}
