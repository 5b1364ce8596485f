// Stands in for the Bukkit server API, not the real one: only what Blockbot and the console server call.
package org.bukkit.command;

public interface CommandSender {
	String getName();

	void sendMessage(String message);

	boolean hasPermission(String permission);
}
