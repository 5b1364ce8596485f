// Stands in for the Bukkit server API, not the real one: only what Blockbot and the console server call.
package org.bukkit.command;

public class Command {
	private final String name;

	public Command(String name) {
		this.name = name;
	}

	/** The command's name as plugin.yml declares it. */
	public String getLabel() {
		return name;
	}
}
