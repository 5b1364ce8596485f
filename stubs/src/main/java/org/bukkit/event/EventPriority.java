// Stands in for the Bukkit server API, not the real one: only what Blockbot and the console server call.
package org.bukkit.event;

/** The order in which the handlers of one event run, first to last. */
public enum EventPriority {
	LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
