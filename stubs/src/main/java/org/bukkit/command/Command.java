// Stand-in for a Bukkit command from a plugin.yml.
package org.bukkit.command;

public class Command {
    private final String name;
    private final String usage;
    private CommandExecutor executor;

    public Command(String name, String usage) {
        this.name = name;
        this.usage = usage;
    }

    public String getName() {
        return name;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    // false from the executor means wrong usage
    public void execute(CommandSender sender, String label, String[] args) {
        // Unlike Bukkit, there is no permission check and no <command> substitution.
        if (!executor.onCommand(sender, this, label, args)) {
            sender.sendMessage(usage);
        }
    }
}
