package com.obmelin.minerminion;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.CraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server with MinerMinion loaded from target/classes, as the README's start command does,
 * and drives it through its console lines.
 */
public abstract class ServerTest {

	@TempDir
	protected File dir;
	protected CraftServer server;
	/**
	 * Shared by the server's whole output. It is reset before start and before each run, so each
	 * call returns only its own text.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	protected String start(String version, String... standIns) {
		out.reset();
		// Autoflush pushes every print into the buffer before it is read.
		server = CraftServer.start(version, Arrays.asList(standIns), dir, List.of(new File("target/classes")), new PrintStream(out, true));
		return out.toString();
	}

	/** Runs console lines; returns what they printed. */
	protected String run(String... lines) {
		out.reset();
		for (String line : lines) {
			server.console(line);
		}
		return out.toString();
	}

	protected File data(String name) {
		return new File(dir, "plugins/MinerMinion/" + name);
	}

	protected YamlConfiguration yaml(String name) {
		return YamlConfiguration.loadConfiguration(data(name));
	}

	/** Sets config.yml values (path, value, path, value...) on disk, then reloads the plugin. */
	protected void config(Object... pathsAndValues) throws IOException {
		YamlConfiguration config = yaml("config.yml");
		for (int i = 0; i < pathsAndValues.length; i += 2) {
			config.set((String) pathsAndValues[i], pathsAndValues[i + 1]);
		}
		config.save(data("config.yml"));
		run("aminion reload");
	}

	@AfterEach
	void stopServer() {
		// server stays null when start was never reached.
		if (server != null) {
			server.stop();
		}
	}
}
