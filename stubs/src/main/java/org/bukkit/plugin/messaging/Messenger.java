// Stand-in for Bukkit's plug-in channels: hands a client's message to its channel's listener.
package org.bukkit.plugin.messaging;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Messenger {
    private final Map<String, PluginMessageListener> incoming = new HashMap<>();

    public void registerIncomingPluginChannel(Plugin plugin, String channel, PluginMessageListener listener) {
        // Keeps one listener per channel and replaces any earlier one, whereas Bukkit keeps each.
        incoming.put(channel, listener);
    }

    public void unregisterIncomingPluginChannel(Plugin plugin, String channel) {
        incoming.remove(channel);
    }

    // nothing is sent to clients on the stand-in
    public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
    }

    public void unregisterOutgoingPluginChannel(Plugin plugin, String channel) {
    }

    public void dispatch(String channel, Player player, byte[] data) {
        PluginMessageListener listener = incoming.get(channel);
        if (listener != null) {
            listener.onPluginMessageReceived(channel, player, data);
        }
    }
}
