/*
 * A chat bot for a Bukkit server: /blockbot opens a conversation in which each word a player types
 * is looked up in word lists from config.yml and answered privately instead of going to public
 * chat. Three UUID lists record whether a player is in the general conversation, a
 * rock-paper-scissors game or waiting to give a broadcast text. Three chat handlers each act only
 * for players in their own list, and they move players between lists as keywords arrive.
 * /bottoggle controls whether /blockbot can open new conversations, joins and quits get custom
 * messages, and quitting clears the player from every list. Apart from any conversation, any chat
 * message containing a listed curse word is cancelled and its sender kicked.
 */
package me.zalsavo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class BlockbotMain extends JavaPlugin implements Listener {

	/**
	 * A player's conversation mode is whichever of these lists holds their UUID. /blockbot adds to
	 * waiting. An RPS or broadcast word moves the UUID from waiting to rpsWait or broadcastWait.
	 * An exit word, a sent broadcast or leaving the server removes it. The chat handlers run on chat
	 * threads and the commands on the main thread, so the lists are synchronized.
	 */
	private List<UUID> waiting = Collections.synchronizedList(new ArrayList<>());		// Default waiting list
	private List<UUID> rpsWait = Collections.synchronizedList(new ArrayList<>());		// RPS waiting list
	private List<UUID> broadcastWait = Collections.synchronizedList(new ArrayList<>());	// Broadcast waiting list
	
	/**
	 * Read only by onCommand. When false, /blockbot refuses to add players to waiting, but players
	 * already in any list keep talking to the bot. It is not saved to the config, so a newly
	 * created plugin instance starts with it true.
	 */
	public boolean botEnabled = true;					// On or off
	
	public void onEnable() {
		// Enable plugin, register events, create and save config
		Bukkit.getPluginManager().registerEvents(this, this);
		getConfig().options().copyDefaults(true);
		// saveDefaultConfig copies the bundled config.yml into the plugin folder only when none
		// exists yet, so word lists an admin has edited are kept across restarts. Every handler
		// reads its lists from this config again on each message.
		saveDefaultConfig();
	}
	
	public void onDisable() {
	}
	
	
	// Event that handles the following:
	// - Default and non-specific response to given input
	
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void playerChat(AsyncPlayerChatEvent event) {
		// Three handlers receive every chat event, and each acts only when the player is in its
		// own list and neither of the others. This one runs after the other two, so a list change
		// it makes applies from the player's next message on.
		if(!waiting.contains(event.getPlayer().getUniqueId())) {
			return;
		} else if(rpsWait.contains(event.getPlayer().getUniqueId())) {
			return;
		} else if(broadcastWait.contains(event.getPlayer().getUniqueId())) {
			return;
		}else {
			// Splitting on single spaces makes matching per word and exact: List.contains compares
			// with equals, so "Hello" or "hello!" match only if that exact spelling is listed.
			String message = event.getMessage();
			String[] words = message.split(" ");

		    // Every word is handled on its own, so one message can trigger several replies; "hello
		    // flip" sends Hello! and then a coin result. The list guard above is checked only once
		    // per message, so words after a bye or rps word in the same message are still answered
		    // here.
		    for(String word : words) {
		    	// The else-if order sets precedence: a word that appears in two lists is answered
		    	// only by the earlier one, starting with HelloWords.
		    	if(getConfig().getStringList("HelloWords").contains(word)) {
		            event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "Hello!");
					// Cancelling keeps the player's message out of public chat, so only the player
					// sees the conversation.
					event.setCancelled(true);
		    	} else if(getConfig().getStringList("ByeWords").contains(word)) {
		    		event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "Goodbye! You can now speak in chat normally.");
		    		// After leaving waiting the player is in no list, so their later messages pass
		    		// every handler's guard and reach chat normally, unless they hold a curse
		    		// word.
		    		waiting.remove(event.getPlayer().getUniqueId());
		    		event.setCancelled(true);
		    	} else if(getConfig().getStringList("InfoWords").contains(word)) {
		    		event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "");
		    		event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "----------");
		    		event.getPlayer().sendMessage(ChatColor.DARK_AQUA + "Info:");
		    		event.getPlayer().sendMessage(ChatColor.AQUA + "Created by ExampleDev");
		    		event.getPlayer().sendMessage(ChatColor.AQUA + "Version 1.0");
		    		event.getPlayer().sendMessage(ChatColor.AQUA + "Type 'suggestions' to see some things you can say.");
		    		event.getPlayer().sendMessage(ChatColor.YELLOW + "Find any bugs? Contact ExampleDev on Discord at");
		    		event.getPlayer().sendMessage(ChatColor.YELLOW + "ExampleDev#0000.");
		    		event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "----------");
		    		event.setCancelled(true);
		    	} else if(getConfig().getStringList("HelpWords").contains(word)) {
		    		event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "Just type in a word in chat and I'll respond! Simple!");
		    		event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "Also, just type something like 'goodbye' to exit!");
		    		event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.YELLOW + "Type 'suggestions' see what you can say.");
		    		event.setCancelled(true);
		    	} else if(getConfig().getStringList("FlipCoinWords").contains(word)) {
		    		Random random = new Random();
		    		// nextInt(2) gives 0 or 1, shifted here to 1 or 2, so heads and tails each
		    		// come up about half the time.
		    		int flipcoin = random.nextInt(2) + 1;
		    		if(flipcoin == 1) {
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "Heads!");
		    		} else if(flipcoin == 2) {
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "Tails!");
		    		}
		    		event.setCancelled(true);
		    	} else if(getConfig().getStringList("SuggestWords").contains(word)) {
		    		event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>>");
		    		event.getPlayer().sendMessage(ChatColor.DARK_AQUA + "Some things you can say to me:");
		    		event.getPlayer().sendMessage(ChatColor.AQUA + "- 'hello'");
		    		event.getPlayer().sendMessage(ChatColor.AQUA + "- 'info'");
		    		event.getPlayer().sendMessage(ChatColor.AQUA + "- 'flip'");
		    		event.getPlayer().sendMessage(ChatColor.AQUA + "- '8ball'");
		    		event.getPlayer().sendMessage(ChatColor.AQUA + "- 'rps' (rock, paper, scissors)");
		    		event.getPlayer().sendMessage(ChatColor.AQUA + "- 'profile'");
		    		event.getPlayer().sendMessage(ChatColor.AQUA + "- 'true'");
		    		event.getPlayer().sendMessage(ChatColor.AQUA + "- 'false'");
		    		event.getPlayer().sendMessage(ChatColor.AQUA + "- 'broadcast' (for admins)");
		    		event.getPlayer().sendMessage(ChatColor.YELLOW + "You can exit by typing 'goodbye.'");
		    		event.setCancelled(true);
		    	} else if(getConfig().getStringList("8BallWords").contains(word)) {
		    		Random random = new Random();
		    		// nextInt(12) + 1 yields 1 to 12, one value per reply below, so each reply has
		    		// a 1 in 12 chance; adding a reply means raising the bound to match.
		    		int eightball = random.nextInt(12) + 1;
		    		if(eightball == 1) {
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "Yeah!");
		    		} else if(eightball == 2) {
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "Nope nope nope nope nope");
		    		} else if(eightball == 3) {
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "Maybe...");
		    		} else if(eightball == 4) {
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "Yes, of course!");
		    		} else if(eightball == 5) {
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "Nahhhh.");
		    		} else if(eightball == 6) {
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "Uhhhh, ask again later!..");
		    		} else if(eightball == 7) {
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "Yes! Definitely! Absolutely!");
		    		} else if(eightball == 8) {
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "No way.");
		    		} else if(eightball == 9) {
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "I.. I don't know what to say to that.");
		    		} else if(eightball == 10) {
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "Yyyyyyep.");
		    		} else if(eightball == 11) {
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "My answer is no.");
		    		} else if(eightball == 12) {
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "Ehhhhh..maybe?...");
		    		}
		    		event.setCancelled(true);
		    	} else if(getConfig().getStringList("RPSWords").contains(word)) {
		    		Player player = event.getPlayer();
		    		event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "You want to play Rock, Paper, Scissors? Alright!");
		    		// Adding to rpsWait and removing from waiting hands the player to onRPS. Both
		    		// steps are needed, because onRPS returns while the UUID is still in waiting,
		    		// and this handler returns once it is in rpsWait.
		    		rpsWait.add(player.getUniqueId());
		    		waiting.remove(player.getUniqueId());
		    		event.setCancelled(true);
		    	} else if(getConfig().getStringList("ProfileWords").contains(word)) {
		    		Player player = event.getPlayer();
		    		event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>>");
		    		event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "--------------------");
		    		event.getPlayer().sendMessage(ChatColor.DARK_AQUA + "Name: " + ChatColor.AQUA + player.getName());
		    		// Health values are doubles cast to int, which truncates, so 19.5 of 20.0
		    		// shows as 19/20; food is always shown against a fixed 20.
		    		event.getPlayer().sendMessage(ChatColor.DARK_AQUA + "Health: " + ChatColor.AQUA + (int) player.getHealth() + "/" + (int) player.getMaxHealth());
		    		event.getPlayer().sendMessage(ChatColor.DARK_AQUA + "Food: " + ChatColor.AQUA + player.getFoodLevel() + "/20");
		    		event.getPlayer().sendMessage(ChatColor.DARK_AQUA + "Level: " + ChatColor.AQUA + player.getLevel());
		    		event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "--------------------");
		    		event.setCancelled(true);
		    	} else if(getConfig().getStringList("YesWords").contains(word)) {
		    		event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "I thought so.");
		    		event.setCancelled(true);
		    	} else if(getConfig().getStringList("NoWords").contains(word)) {
		    		event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "Guess not.");
		    		event.setCancelled(true);
		    	} else if(getConfig().getStringList("BroadcastWords").contains(word)) {
		    		// With the permission the player moves from waiting to broadcastWait, and
		    		// their next chat message becomes the broadcast text in onBroadcastRequest.
		    		if(event.getPlayer().hasPermission("blockbot.broadcast")) {
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "What would you like to broadcast?");
		    			Player player = event.getPlayer();
		    			waiting.remove(player.getUniqueId());
		    			broadcastWait.add(player.getUniqueId());
		    			event.setCancelled(true);
		    		} else if (event.getPlayer().hasPermission("blockbot.broadcast")) {
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "What would you like me to broadcast?");
		    			Player player = event.getPlayer();
		    			waiting.remove(player.getUniqueId());
		    			broadcastWait.add(player.getUniqueId());
		    			event.setCancelled(true);
		    		} else if (!event.getPlayer().hasPermission("blockbot.broadcast")) {
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>>");
		    			event.getPlayer().sendMessage(ChatColor.DARK_RED + "E ] " + ChatColor.RED + "You are unable to do this.");
		    			event.getPlayer().sendMessage(ChatColor.DARK_RED + "R ] " + ChatColor.RED + "You are lacking permission");
		    			event.getPlayer().sendMessage(ChatColor.DARK_RED + "R ] " + ChatColor.YELLOW + "blockbot.broadcast" + ChatColor.RED + ".");
		    			event.getPlayer().sendMessage(ChatColor.DARK_RED + "O ] " + ChatColor.RED + "If you believe this is a mistake,");
		    			event.getPlayer().sendMessage(ChatColor.DARK_RED + "R ] " + ChatColor.RED + "ask an operator for help.");
		    			event.setCancelled(true);
		    		}
		    	} else if(!getConfig().getStringList("HelloWords").contains(word)
		    			|| !getConfig().getStringList("ByeWords").contains(word)
		    			|| !getConfig().getStringList("InfoWords").contains(word)
		    			|| !getConfig().getStringList("HelpWords").contains(word)
		    			|| !getConfig().getStringList("FlipCoinWords").contains(word)
		    			|| !getConfig().getStringList("SuggestWords").contains(word)
		    			|| !getConfig().getStringList("8BallWords").contains(word)
		    			|| !getConfig().getStringList("RPSWords").contains(word)
		    			|| !getConfig().getStringList("ProfileWords").contains(word)
		    			|| !getConfig().getStringList("YesWords").contains(word)
		    			|| !getConfig().getStringList("NoWords").contains(word)
		    			|| !getConfig().getStringList("BroadcastWords").contains(word)) {
		    		// Reached for any word that matched none of the lists above, since such a word
		    		// makes every negated test true. Each unknown word prints this block again, so
		    		// "abc xyz" shows it twice.
		    		event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>>");
	    			event.getPlayer().sendMessage(ChatColor.DARK_RED + "E ] " + ChatColor.RED + "I don't understand this.");
	    			event.getPlayer().sendMessage(ChatColor.DARK_RED + "R ] " + ChatColor.RED + "Here are some things you can try:");
	    			event.getPlayer().sendMessage(ChatColor.DARK_RED + "R ] " + ChatColor.RED + "- Check your spelling, punctuation, and/or capitalizations.");
	    			event.getPlayer().sendMessage(ChatColor.DARK_RED + "O ] " + ChatColor.RED + "- Type 'help' for help.");
	    			event.getPlayer().sendMessage(ChatColor.DARK_RED + "R ] " + ChatColor.RED + "- Type 'suggestions' see some things you can say.");
	    			event.setCancelled(true);
		    	}
		    }
		}
	}
	
	// Command that handles the following:
	// - '/Blockbot' opens listener for input
	// - '/bottoggle' toggles on/off statements
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Both commands act for a player, so any other sender, such as the console, is told so.
		if(!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.RED + "Only players can use this command.");
			return true;
		}
		Player player = (Player) sender;
		
		// Both names are compared ignoring case. A command with any other name falls through both
		// branches and does nothing.
		if(cmd.getLabel().equalsIgnoreCase("blockbot")) {
			if(botEnabled) {
				// The contains check keeps one entry per player. List.remove drops only the first
				// matching UUID, so a duplicate would leave the player in waiting after saying
				// goodbye. Running /blockbot again while already chatting just repeats the
				// greeting.
				if(!waiting.contains(player.getUniqueId())) {
					waiting.add(player.getUniqueId());
				}
				player.sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "What can I help you with, " + player.getName() + "?");
			} else if(!botEnabled) {
				player.sendMessage(ChatColor.DARK_GRAY + "Blockbot>>");
    			player.sendMessage(ChatColor.DARK_RED + "E ] " + ChatColor.RED + "/Blockbot is currently disabled.");
    			player.sendMessage(ChatColor.DARK_RED + "R ] " + ChatColor.RED + "If you are an operator, type '/bottoggle.'");
    			player.sendMessage(ChatColor.DARK_RED + "R ] " + ChatColor.RED + "If you are NOT an operator,"); 
    			player.sendMessage(ChatColor.DARK_RED + "O ] " + ChatColor.RED + "ask one for help.");
    			player.sendMessage(ChatColor.DARK_RED + "R ] " + ChatColor.RED + "------");
			}
		} else if(cmd.getLabel().equalsIgnoreCase("bottoggle")) {
			if(player.hasPermission("blockbot.bottoggle")) {
				if(botEnabled) {
					// Turning the bot off does not clear any list, so open conversations, games
					// and pending broadcasts carry on; only new /blockbot calls are refused.
					botEnabled = false;
					player.sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.YELLOW + "/Blockbot is now disabled.");
				} else if(!botEnabled) {
					botEnabled = true;
					player.sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.YELLOW + "/Blockbot is now enabled.");
				}
			} else if (!player.hasPermission("blockbot.bottoggle")) {
    			player.sendMessage(ChatColor.DARK_GRAY + "Blockbot>>");
    			player.sendMessage(ChatColor.DARK_RED + "E ] " + ChatColor.RED + "You are unable to do this.");
    			player.sendMessage(ChatColor.DARK_RED + "R ] " + ChatColor.RED + "You are lacking permission");
    			player.sendMessage(ChatColor.DARK_RED + "R ] " + ChatColor.YELLOW + "blockbot.bottoggle" + ChatColor.RED + ".");
    			player.sendMessage(ChatColor.DARK_RED + "O ] " + ChatColor.RED + "If you believe this is a mistake,");
    			player.sendMessage(ChatColor.DARK_RED + "R ] " + ChatColor.RED + "ask an operator for help.");
			}
		}
		
		// Returning true on every path tells Bukkit the command was handled, so it never prints
		// the usage text from plugin.yml.
		return true;
	}
	
	// Event that handles the following:
	// - Welcome message with player name when a returning player joins
	
	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
	  Player player = event.getPlayer();
	  String name = player.getDisplayName();
	  
	  // hasPlayedBefore is false on a first join, so new players keep the server's default join
	  // message and only returning players get this greeting.
	  if(player.hasPlayedBefore()) {
		  event.setJoinMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.GOLD + name + " has joined the game! Hello!");
	  }
	}
	
	@EventHandler
	public void onLeave(PlayerQuitEvent event) {
		String name = event.getPlayer().getDisplayName();
		// Unlike the join greeting, this replaces the quit message for every player, first-time
		// players included.
		event.setQuitMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.GOLD + name + " has left. Goodbye..");		
		// UUIDs stay the same across sessions, so without these removals a player who quit during
		// a conversation or game would rejoin still in that mode and have their chat captured.
		waiting.remove(event.getPlayer().getUniqueId());
		rpsWait.remove(event.getPlayer().getUniqueId());
		broadcastWait.remove(event.getPlayer().getUniqueId());
	}
	
	// Event that handles the following:
	// - RPS game
	
	@EventHandler
	public void onRPS(AsyncPlayerChatEvent event) {
		// This uses the same guard as playerChat: only a player whose UUID is in rpsWait and in
		// neither other list gets past the checks below.
		Player player = event.getPlayer();
		if(!rpsWait.contains(event.getPlayer().getUniqueId())) {
			return;
		} else if(waiting.contains(event.getPlayer().getUniqueId())) {
			return;
		} else if (broadcastWait.contains(event.getPlayer().getUniqueId())) {
			return;
		} else {
			String message = event.getMessage();
			String[] words = message.split(" ");
		    
		    for(String word : words) {
		    	
		    	if(getConfig().getStringList("RockWords").contains(word)) {
		    		// Cancelling before the roll hides the player's choice from public chat
		    		// whichever result follows.
		    		event.setCancelled(true);
		    		Random random = new Random();
		    		// rpsBot 1, 2 and 3 stand for the bot choosing rock, paper and scissors, each
		    		// about a third of the time. Each branch prints the fixed result of that
		    		// pairing; for rock, 3 (scissors) is a player win. The player stays in rpsWait
		    		// afterwards, so the next choice plays another round.
		    		int rpsBot = random.nextInt(3) + 1;
		    		if(rpsBot == 1) {
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "--------------------");
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "I chose Rock!");
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "You also chose Rock!");
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "It's a tie. Type a choice again to play again!");
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "Type 'exit' to leave this game.");
		    		} else if (rpsBot == 2) {
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "--------------------");
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "I chose Paper!");
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "You chose Rock!");
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "I win! Type a choice again to play again!");
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "Type 'exit' to leave this game.");
		    		} else if (rpsBot == 3) {
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "--------------------");
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "I chose Scissors!");
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "You chose Rock!");
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "You win... Type a choice again to play again!");
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "Type 'exit' to leave this game.");
		    			event.setCancelled(true);
		    		}
		    	} else if(getConfig().getStringList("PaperWords").contains(word)) {
		    		event.setCancelled(true);
		    		Random random = new Random();
		    		// Same mapping as for rock: paper beats the bot's rock (1), ties with paper
		    		// (2) and loses to scissors (3).
		    		int rpsBot = random.nextInt(3) + 1;
		    		if(rpsBot == 1) {
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "--------------------");
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "I chose Rock!");
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "You chose Paper!");
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "You win... Type a choice again to play again!");
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "Type 'exit' to leave this game.");
		    		} else if (rpsBot == 2) {
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "--------------------");
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "I chose Paper!");
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "You also chose Paper!");
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "It's a tie. Type a choice again to play again!");
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "Type 'exit' to leave this game.");
		    		} else if (rpsBot == 3) {
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "--------------------");
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "I chose Scissors!");
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "You chose Paper!");
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "I win! Type a choice again to play again!");
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "Type 'exit' to leave this game.");
		    			event.setCancelled(true);
		    		}
		    	} else if(getConfig().getStringList("ScissorsWords").contains(word)) {
		    		event.setCancelled(true);
		    		Random random = new Random();
		    		// Scissors loses to the bot's rock (1), beats paper (2) and ties with scissors
		    		// (3).
		    		int rpsBot = random.nextInt(3) + 1;
		    		if(rpsBot == 1) {
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "--------------------");
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "I chose Rock!");
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "You chose Scissors!");
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "I win! Type a choice again to play again!");
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "Type 'exit' to leave this game.");
		    		} else if (rpsBot == 2) {
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "--------------------");
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "I chose Paper!");
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "You chose Scissors!");
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "You win... Type a choice again to play again!");
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "Type 'exit' to leave this game.");
		    		} else if (rpsBot == 3) {
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "--------------------");
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "I chose Scissors!");
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "You also chose Scissors!");
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "It's a tie. Type a choice again to play again!");
		    			event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "Type 'exit' to leave this game.");
		    			event.setCancelled(true);
		    		}
		    	} else if(getConfig().getStringList("ExitWords").contains(word)) {
		    		event.setCancelled(true);
		    		event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "Well played, " + event.getPlayer().getName() + ".");
		    		event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "You can now speak in chat normally.");
		    		// Removing the UUID from rpsWait without adding it back to waiting ends the
		    		// bot conversation entirely, so the player must run /blockbot again to talk to
		    		// the bot.
		    		rpsWait.remove(player.getUniqueId());
		    	} else if(!getConfig().getStringList("RockWords").contains(word)
		    			|| !getConfig().getStringList("PaperWords").contains(word)
		    			|| !getConfig().getStringList("ScissorsWords").contains(word)
		    			|| !getConfig().getStringList("ExitWords").contains(word)) {
		    		// Reached for any word matching none of the four lists. Each such word prints
		    		// the prompt again, and the player stays in the game.
		    		event.setCancelled(true);
		    		event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.YELLOW + "Please type 'rock', 'paper', or 'scissors.' Make sure to check your spelling, capitalization, and punctuation. Type 'exit' to leave.");
		    	}
		    }
		}
	}
	
	// Event that handles the following:
	// - The 'broadcastWait' listener
	// - Broadcast message
	
	@EventHandler
	public void onBroadcastRequest(AsyncPlayerChatEvent event) {
		// Acts only for a player whose UUID is in broadcastWait and in neither other list;
		// playerChat puts a player there after a broadcast word, and only if they have
		// blockbot.broadcast.
		if(!waiting.contains(event.getPlayer().getUniqueId())) {
			if(!rpsWait.contains(event.getPlayer().getUniqueId())) {
				if(broadcastWait.contains(event.getPlayer().getUniqueId())) {
					// The whole message is used unchanged rather than split into words, so spaces
					// and punctuation survive; only the prefix and green colour are added.
					String rawMessage = event.getMessage();
					String broadcastedMessage = ChatColor.DARK_GRAY + "Blockbot Broadcast>> " + ChatColor.GREEN + rawMessage;
					// Handlers without ignoreCancelled still receive cancelled events, and this
					// one does not look at the cancelled flag. The text goes out whether or not
					// another handler has already cancelled this chat event.
					Bukkit.getServer().broadcastMessage(broadcastedMessage);
					
					Player player = event.getPlayer();
					// Removal makes the broadcast one-shot: the player ends in no list, so their
					// next message is normal chat and they must use /blockbot to talk to the bot
					// again.
					broadcastWait.remove(player.getUniqueId());
					
					player.sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "Successfully broadcasted the message.");
					player.sendMessage(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.AQUA + "You can now speak in chat normally.");
					// Cancelling stops the raw text from also appearing as the player's own chat
					// line beside the broadcast.
					event.setCancelled(true);
				}
			}
		}
	}
	
	// Event that handles the following:
	// - Curse word detection and prevention
	
	@EventHandler
	public void onCurse(AsyncPlayerChatEvent event) {
		// Runs for every chat message whatever list the player is in, so listed words are caught
		// both inside and outside a conversation.
		String message = event.getMessage();
		String[] words = message.split(" ");
	    
	    for(String word : words) {
	    	// Matching is exact and case-sensitive per space-separated word, so a listed word
	    	// written with other capitals or with punctuation attached does not match.
	    	if(getConfig().getStringList("CurseWords").contains(word)) {
	    		Player player = event.getPlayer();
	    		// A kick is issued for each matching word, so a message with two listed words
	    		// makes two kick calls. Only the main thread may kick, so each is run there.
	    		Bukkit.getScheduler().runTask(this, () -> player.kickPlayer(ChatColor.DARK_GRAY + "Blockbot>> " + ChatColor.RED + "Do not curse!"));
	    		// Cancelling keeps the message from being shown to anyone while the kick waits for
	    		// the main thread.
	    		event.setCancelled(true);
	    	}
	    }
	}
}
