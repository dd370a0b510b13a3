/*
 * Serves the antiworlddownloader command. With no argument, "help" or any unknown single argument
 * it shows a help text, and with "reload" it reloads the plugin configuration through Main's
 * shared instance. Each branch first checks operator status or a permission node. A denied sender
 * gets the configured no-permission message and the denial is logged to the console through
 * Main.log. When Settings.cmdNotifyAdmins is on, online operators and holders of
 * pgantiwdl.cmdnotify are told as well. Both messages are built from config before any branch
 * runs, so Main must be enabled, which sets its instance, before the command is used.
 */
package com.zaldeVex.pixelgames.antiwdl;

import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /antiworlddownloader only; it returns true, so Bukkit sends no usage text after a reply.
 */
public class Commands implements CommandExecutor{

    public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {


        Collection<? extends Player> onlinePlayers = Bukkit.getOnlinePlayers();
        // Turning & into the section sign makes config colour codes take effect; %p becomes the
        // sender's name and %c the command as /name. The key must exist in config.yml, since a
        // null from getString would make the replace chain throw.
        String noPermMessage = Main.getInstance().getConfig().getString("Messages.noPermMessage").replace("&", "§").replace("%p", sender.getName()).replace("%c", "/" + cmd.getName());
        // Only the first two arguments are echoed: "/awdl foo bar" yields the message followed by
        // " foo bar", while three or more arguments add nothing.
        if (args.length == 1) {
            noPermMessage = noPermMessage + " " + args[0];
        } else if (args.length == 2) {
            noPermMessage = noPermMessage + " " + args[0] + " " + args[1];
        }
        // The admin notice uses the same placeholders but never includes the arguments.
        String cmdAdminNotifyMessage = Main.getInstance().getConfig().getString("Settings.cmdNotifyAdminsMessage").replace("&", "§").replace("%p", sender.getName()).replace("%c", "/" + cmd.getName());

        // getName gives the registered command name, not the alias typed, so this matches "/awdl"
        // as well.
        if (cmd.getName().equalsIgnoreCase("antiworlddownloader")) {
            if (args.length == 0) {
                // Operators pass without the node; anyone else needs pgantiwdl.help to see the
                // help text.
                if (!sender.isOp() && !sender.hasPermission("pgantiwdl.help")) {
                    if (Main.getInstance().getConfig().getBoolean("Settings.cmdNotifyAdmins")) {
                        for (Player p : onlinePlayers) {
                            if (p.isOp() || p.hasPermission("pgantiwdl.cmdnotify")) {
                                p.sendMessage(cmdAdminNotifyMessage);
                            }
                        }
                    }

                    // The denial reaches the console whether or not chat notifications are
                    // enabled.
                    Main.log(cmdAdminNotifyMessage);
                    sender.sendMessage(noPermMessage);
                }else {
                    sender.sendMessage(ChatColor.GRAY + "PixelGames AntiWDL - By _SampleAuthor");
                    sender.sendMessage(ChatColor.AQUA + "/awdl reload" + ChatColor.GRAY + ": Reload the config");
                }
            }else if (args.length == 1) {
                // Matching ignores case, so "RELOAD" is accepted too.
                if (args[0].equalsIgnoreCase("reload")) {
                    if (!sender.isOp() && !sender.hasPermission("pgantiwdl.reload")) {
                        if (Main.getInstance().getConfig().getBoolean("Settings.cmdNotifyAdmins")) {
                            for (Player p : onlinePlayers) {
                                if (p.isOp() || p.hasPermission("pgantiwdl.cmdnotify")) {
                                    p.sendMessage(cmdAdminNotifyMessage);
                                }
                            }
                        }
                        Main.log(cmdAdminNotifyMessage);
                        sender.sendMessage(noPermMessage);
                    } else {
                        // Re-reads config.yml from disk, so messages built on the next command use
                        // the new values.
                        Main.getInstance().reloadConfig();
                        sender.sendMessage(ChatColor.GREEN + "Config Reloaded");
                    }
                } else if (args[0].equalsIgnoreCase("help")) {
                    if (!sender.isOp() && !sender.hasPermission("pgantiwdl.help")) {
                        if (Main.getInstance().getConfig().getBoolean("Settings.cmdNotifyAdmins")) {
                            for (Player p : onlinePlayers) {
                                if (p.isOp() || p.hasPermission("pgantiwdl.cmdnotify")) {
                                    p.sendMessage(cmdAdminNotifyMessage);
                                }
                            }
                        }

                        Main.log(cmdAdminNotifyMessage);
                        sender.sendMessage(noPermMessage);
                    } else {
                        sender.sendMessage(ChatColor.GRAY + "PixelGames AntiWDL - By _SampleAuthor");
                        sender.sendMessage(ChatColor.AQUA + "/awdl reload" + ChatColor.GRAY + ": Reload the config");
                    }
                }else {
                    // Any other single argument falls back to the help text under the help
                    // permission.
                    if (!sender.isOp() && !sender.hasPermission("pgantiwdl.help")) {
                        if (Main.getInstance().getConfig().getBoolean("Settings.cmdNotifyAdmins")) {
                            for (Player p : onlinePlayers) {
                                if (p.isOp() || p.hasPermission("pgantiwdl.cmdnotify")) {
                                    p.sendMessage(cmdAdminNotifyMessage);
                                }
                            }
                        }

                        Main.log(cmdAdminNotifyMessage);
                        sender.sendMessage(noPermMessage);
                    } else {
                        sender.sendMessage(ChatColor.GRAY + "PixelGames AntiWDL - By _SampleAuthor");
                        sender.sendMessage(ChatColor.AQUA + "/awdl reload" + ChatColor.GRAY + ": Reload the config");
                    }
                }
            }
        }

        // Two or more arguments match no branch and get no reply, yet true is still returned.
        return true;
    }
}
