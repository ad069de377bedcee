/*
 * Starts the server once, through this class's static fields, so every test shares it and Staff.
 * command counts the sender's messages, dispatches the command, then polls through await until a
 * newer message, with colour codes stripped, holds the reply; alerted searches Staff's messages
 * the same way.
 */
package me.ralrovio.exodus;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import me.ralrovio.exodus.utilities.Utilities;

import org.bukkit.command.CommandSender;

import standin.StandInPlayer;
import standin.StandInServer;

/**
 * One stand-in server with Exodus enabled for the whole run, since Main and Utilities hold static
 * state, and one operator, Staff, who has alerts on.
 */
final class TestServer {
	static final StandInServer server = start();
	/**
	 * Must follow server, because join reads it and static fields initialise in order.
	 */
	static final StandInPlayer staff = join("Staff", true);

	private static StandInServer start() {
		try (Stream<Path> files = Files.walk(new File("plugins").toPath())) {
			// Reverse order deletes each file before its folder, which must be empty to be
			// deleted.
			files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
		} catch (Exception e) {
			// nothing left from an earlier run
		}
		try {
			return StandInServer.start();
		} catch (Exception e) {
			// A failure here surfaces as ExceptionInInitializerError when TestServer is first
			// used.
			throw new IllegalStateException(e);
		}
	}

	static StandInPlayer join(String name, boolean op) {
		if (op) {
			server.console("op " + name);
		}
		StandInPlayer player = server.join(name);
		if (op) {
			Utilities.turnAlertsOn(player);
		}
		return player;
	}

	static void await(BooleanSupplier condition) {
		// fail throws, so the loop ends after 10 seconds or on an interrupt.
		long deadline = System.currentTimeMillis() + 10000L;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				fail("timed out");
			}
			try {
				Thread.sleep(10L);
			} catch (InterruptedException e) {
				fail(e);
			}
		}
	}

	static boolean received(List<String> messages, String text) {
		// Drops each section sign with the code after it, so "§aBanned" matches "Banned".
		return messages.stream().anyMatch(message -> message.replaceAll("\u00a7.", "").contains(text));
	}

	static boolean alerted(String text) {
		return received(staff.messages, text);
	}

	/** Commands answer from async tasks: waits for a reply that holds the text. */
	static void command(CommandSender sender, String commandLine, String reply) {
		List<String> messages = sender instanceof StandInPlayer player ? player.messages : server.getConsoleSender().messages;
		int before = messages.size();
		server.dispatchCommand(sender, commandLine);
		// Only messages after before are searched, so an earlier reply with the same text can't
		// end the wait.
		await(() -> received(messages.subList(before, messages.size()), reply));
	}
}
