// Stand-in for a Bukkit player: a command sender that can be kicked.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
    public Player(String name, List<String> permissions) {
        super(name, permissions);
    }

    public void kickPlayer(String message) {
        Bukkit.getServer().players.remove(getName());
        Bukkit.getConsoleSender().sendMessage(getName() + " was kicked: " + message);
    }
}
