// Stands in for the Bukkit server API, not the real one: only what Blockbot and the console server call.
package org.bukkit.event;

public interface Listener {
}
