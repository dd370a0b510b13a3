// Stand-in for Bukkit's chat colours: the ones the plug-in names.
package org.bukkit;

public enum ChatColor {
    GRAY('7'), WHITE('f'), RED('c'), DARK_GRAY('8'), AQUA('b'), GREEN('a');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    public String toString() {
        return "§" + code;
    }
}
