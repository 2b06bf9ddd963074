package org.bukkit.command;

/** Stand-in for the Bukkit API's command executor. */
public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}
