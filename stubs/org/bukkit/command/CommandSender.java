package org.bukkit.command;

/** Stand-in for a command sender; a plain one is the console. */
public class CommandSender {
	public void sendMessage(String message) {
		System.out.println(message);
	}
}
