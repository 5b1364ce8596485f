// Stands in for the Bukkit server API, not the real one: only what Blockbot and the console server call.
package org.bukkit.scheduler;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.bukkit.plugin.java.JavaPlugin;

/** Tasks given from any thread run on the console server's main thread once it has handled the current line. */
public class BukkitScheduler {
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

	public void runTask(JavaPlugin plugin, Runnable task) {
		tasks.add(task);
	}

	/** Called by the console server on its main thread. */
	public void runPending() {
		for (Runnable task = tasks.poll(); task != null; task = tasks.poll()) {
			task.run();
		}
	}
}
