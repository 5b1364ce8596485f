// Stands in for the Bukkit server API, not the real one: only what Blockbot and the console server call.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;

/** A player of the console server, kept by name for the server's run, so a rejoin is the same player. */
public class Player implements CommandSender {
	private final Server server;
	private final String name;
	private final UUID uniqueId = UUID.randomUUID();
	/** Set by the console server. */
	public boolean op, online, playedBefore;

	public Player(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	@Override
	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		server.print("[" + name + "] " + message);
	}

	/** Operators hold every permission, other players none, as plugin.yml's default: op says. */
	@Override
	public boolean hasPermission(String permission) {
		return op;
	}

	public boolean hasPlayedBefore() {
		return playedBefore;
	}

	public double getHealth() {
		return 20;
	}

	public double getMaxHealth() {
		return 20;
	}

	public int getFoodLevel() {
		return 20;
	}

	public int getLevel() {
		return 0;
	}

	/** Only the server's main thread may kick. */
	public void kickPlayer(String reason) {
		if (!server.isPrimaryThread()) {
			throw new IllegalStateException("Asynchronous player kick");
		}
		if (online) {
			server.print(name + " was kicked: " + reason);
			server.quit(this);
		}
	}
}
