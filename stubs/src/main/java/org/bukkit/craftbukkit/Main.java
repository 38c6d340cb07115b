// Stand-in for CraftBukkit's Main: java -jar stand-in-server.jar [--version v1_17_R1] [--plugins Vault,...] [--dir server] plugin.jar...
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts a CraftServer from --version, --plugins, --dir and jar arguments, then feeds it stdin
 * lines until it stops.
 */
public class Main {

	public static void main(String[] args) throws Exception {
		String version = "v1_17_R1";
		List<String> standIns = new ArrayList<>();
		File dir = new File("server");
		List<File> plugins = new ArrayList<>();
		for (int i = 0; i < args.length; i++) {
			switch (args[i]) {
				case "--version" -> version = args[++i];
				case "--plugins" -> standIns.addAll(Arrays.asList(args[++i].split(",")));
				case "--dir" -> dir = new File(args[++i]);
				default -> plugins.add(new File(args[i]));
			}
		}
		CraftServer server = CraftServer.start(version, standIns, dir, plugins, System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while (server.isRunning() && (line = in.readLine()) != null) {
			System.out.println("> " + line);
			server.console(line);
		}
		server.stop();
	}
}
