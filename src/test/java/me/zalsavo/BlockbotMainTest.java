/*
 * Drives the Blockbot plug-in end to end through the console server: each test types join, op,
 * quit and chat lines and compares what the server printed. A fresh server is built and the
 * plug-in loaded before every test, sharing one temporary folder as the server root, so the config
 * file and player state start clean. The run helper clears the captured output, feeds lines in
 * order and splits the result into printed lines, so each assertion sees only the output of its
 * own lines.
 */
package me.zalsavo;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test loads the plug-in from target/classes into the stand-in console server and types at its console. */
class BlockbotMainTest {
	@TempDir
	File folder;
	/**
	 * Captures everything the server prints; colour codes are already stripped, so the expected
	 * strings carry none.
	 */
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private Server server;

	@BeforeEach
	void start() throws IOException {
		// Creating the server also makes it the one Bukkit.getServer returns, so the plug-in talks
		// to this instance.
		server = new Server(folder, new PrintStream(printed, true, UTF_8));
		// Loading reads plugin.yml, builds the main class and enables it, so the config file and
		// listeners exist before the test body runs.
		server.load(new File("target/classes"));
	}

	/** Feeds the console lines and returns what the server printed for them, a line each. */
	private List<String> run(String... lines) {
		// Clearing first keeps output from earlier lines, such as joins, out of the returned list.
		printed.reset();
		for (String line : lines) {
			server.line(line);
		}
		// Chat events run on a thread the server joins, and scheduled tasks run before line
		// returns, so all output for these lines is already captured here.
		return printed.toString(UTF_8).lines().toList();
	}

	private static List<String> bot(String name, String reply) {
		return List.of("[" + name + "] Blockbot>> " + reply);
	}

	@Test
	void enablingWritesTheDefaultConfigAndKeepsAnOwnersConfig() throws IOException {
		// The data folder is named from plugin.yml, so a renamed plug-in moves this path.
		Path config = folder.toPath().resolve("plugins/Blockbot/config.yml");
		assertEquals(Files.readString(Path.of("target/classes/config.yml")), Files.readString(config));

		String owners = "HelloWords:\n- hello\n- hi\n";
		Files.writeString(config, owners);
		// A second server on the same folder reloads the plug-in, which now reads the owner's
		// file.
		start();
		run("join Alice", "Alice: /blockbot");
		assertEquals(bot("Alice", "Hello!"), run("Alice: hi"));
		// A key the owner's file lacks falls back to the jar's config.yml.
		assertEquals(bot("Alice", "Goodbye! You can now speak in chat normally."), run("Alice: goodbye"));
		// The owner's file must survive the reload untouched, since a default is only copied when
		// no file exists.
		assertEquals(owners, Files.readString(config));
	}

	@Test
	void blockbotStartsAConversationOnce() {
		run("join Alice");
		// Before /blockbot, chat passes through as a normal message.
		assertEquals(List.of("<Alice> hello"), run("Alice: hello"));
		assertEquals(bot("Alice", "What can I help you with, Alice?"), run("Alice: /blockbot"));
		assertEquals(bot("Alice", "Hello!"), run("Alice: hello"));

		// After goodbye, chat is ordinary again.
		run("Alice: /blockbot", "Alice: goodbye");
		assertEquals(List.of("<Alice> hi everyone"), run("Alice: hi everyone"));
	}

	@Test
	void bottoggleNeedsItsPermissionAndTurnsBlockbotOffAndOn() {
		run("join Alice");
		List<String> refused = run("Alice: /bottoggle");
		// Only operators hold permissions, and Alice is not one yet.
		assertTrue(refused.contains("[Alice] R ] blockbot.bottoggle."), refused::toString);
		assertEquals(bot("Alice", "What can I help you with, Alice?"), run("Alice: /blockbot"));

		// Alice leaves the conversation before becoming an operator, so /bottoggle is read as a
		// command.
		run("Alice: goodbye", "op Alice");
		assertEquals(bot("Alice", "/Blockbot is now disabled."), run("Alice: /bottoggle"));
		assertTrue(run("Alice: /blockbot").contains("[Alice] E ] /Blockbot is currently disabled."));
		assertEquals(List.of("<Alice> hello"), run("Alice: hello"));
		assertEquals(bot("Alice", "/Blockbot is now enabled."), run("Alice: /bottoggle"));
		assertEquals(bot("Alice", "What can I help you with, Alice?"), run("Alice: /blockbot"));
	}

	@Test
	void theConversationAnswersEachWord() {
		run("join Alice", "Alice: /blockbot");
		assertTrue(run("Alice: info").containsAll(List.of("[Alice] Info:", "[Alice] Version 1.0")));
		assertEquals("[Alice] Blockbot>> Just type in a word in chat and I'll respond! Simple!", run("Alice: help").get(0));
		assertTrue(run("Alice: suggestions").contains("[Alice] Some things you can say to me:"));
		List<String> flip = run("Alice: flip");
		assertTrue(flip.equals(bot("Alice", "Heads!")) || flip.equals(bot("Alice", "Tails!")), flip::toString);
		// The answer is drawn at random: each of enough draws must give one answer.
		for (int ask = 0; ask < 24; ask++) {
			List<String> answer = run("Alice: 8ball");
			// Each draw must give exactly one line with text after the prefix.
			assertTrue(answer.size() == 1 && answer.get(0).length() > "[Alice] Blockbot>> ".length(), answer::toString);
		}
		assertEquals(List.of("[Alice] Blockbot>>", "[Alice] --------------------", "[Alice] Name: Alice", "[Alice] Health: 20/20",
				"[Alice] Food: 20/20", "[Alice] Level: 0", "[Alice] --------------------"), run("Alice: profile"));
		assertEquals(bot("Alice", "I thought so."), run("Alice: true"));
		assertEquals(bot("Alice", "Guess not."), run("Alice: false"));
		assertTrue(run("Alice: xyzzy").contains("[Alice] E ] I don't understand this."));
		assertEquals(bot("Alice", "Goodbye! You can now speak in chat normally."), run("Alice: goodbye"));
		assertEquals(List.of("<Alice> hello"), run("Alice: hello"));
	}

	@Test
	void rockPaperScissorsFollowsTheRules() {
		run("join Alice", "Alice: /blockbot");
		assertEquals(bot("Alice", "You want to play Rock, Paper, Scissors? Alright!"), run("Alice: rps"));
		List<String> picks = List.of("Rock", "Paper", "Scissors");
		for (String pick : picks) {
			// The bot picks at random: enough rounds meet each of its picks.
			for (int round = 0; round < 20; round++) {
				List<String> played = run("Alice: " + pick.toLowerCase());
				// The second line carries the bot's pick; the regular expression keeps only the
				// chosen word.
				String bots = played.get(1).replaceAll(".*I chose (\\w+)!", "$1");
				int mine = picks.indexOf(pick), its = picks.indexOf(bots);
				// Adding 3 keeps the difference non-negative before the modulo: Paper (1) against
				// Rock (0) gives (1-0+3)%3 = 1, a win, while Rock against Paper gives 2, a loss.
				String verdict = mine == its ? "It's a tie." : (mine - its + 3) % 3 == 1 ? "You win..." : "I win!";
				// The fourth printed line holds the verdict.
				assertTrue(played.get(3).startsWith("[Alice] Blockbot>> " + verdict), played::toString);
			}
		}
		assertTrue(run("Alice: lizard").get(0).startsWith("[Alice] Blockbot>> Please type 'rock', 'paper', or 'scissors.'"));
		assertEquals("[Alice] Blockbot>> Well played, Alice.", run("Alice: exit").get(0));
		assertEquals(List.of("<Alice> hello"), run("Alice: hello"));
	}

	@Test
	void anOperatorBroadcastsTheNextMessage() {
		run("join Alice", "join Bob", "op Alice", "Alice: /blockbot");
		assertEquals(bot("Alice", "What would you like to broadcast?"), run("Alice: broadcast"));
		assertEquals("Blockbot Broadcast>> Server restart soon", run("Alice: Server restart soon").get(0));

		// Bob never got op, so the broadcast must be refused and nothing broadcast.
		List<String> refused = run("Bob: /blockbot", "Bob: broadcast", "Bob: Server restart soon");
		assertTrue(refused.contains("[Bob] R ] blockbot.broadcast."), refused::toString);
		assertFalse(refused.stream().anyMatch(line -> line.startsWith("Blockbot Broadcast>>")), refused::toString);
	}

	@Test
	void aReturningPlayerIsGreetedAndALeavingOneSeenOff() {
		// The first join keeps the server's default message, as the player is only marked as
		// having played after the join event.
		assertEquals(List.of("Alice joined the game"), run("join Alice"));
		assertEquals(List.of("Blockbot>> Alice has left. Goodbye.."), run("quit Alice"));
		assertEquals(List.of("Blockbot>> Alice has joined the game! Hello!"), run("join Alice"));
	}

	@Test
	void aCurseWordKicksThePlayer() {
		run("join Alice");
		// The kick shows in the same output because the scheduler runs before line returns, and a
		// kick made off the main thread would throw.
		List<String> kicked = run("Alice: oh damn");
		assertTrue(kicked.contains("Alice was kicked: Blockbot>> Do not curse!"), kicked::toString);
		// The cursing message must be cancelled rather than shown.
		assertFalse(kicked.contains("<Alice> oh damn"));

		run("join Alice", "Alice: /blockbot");
		kicked = run("Alice: damn");
		assertTrue(kicked.contains("Alice was kicked: Blockbot>> Do not curse!"), kicked::toString);
		// The kick sets the player offline, so later chat is rejected.
		assertEquals(List.of("Alice is not online"), run("Alice: hello"));
	}
}
