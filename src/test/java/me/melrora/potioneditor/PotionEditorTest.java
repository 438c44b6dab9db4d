/*
 * Runs the plugin end to end against stubs: a local HTTP stub on port 8765 answers update and
 * metrics requests. Each run call writes the update-type into the plugin's config, boots a stub
 * server and replays command lines. It then returns everything printed so far. Standard output is
 * captured into one buffer shared by the whole class, so a later test also sees output from
 * earlier ones.
 */
package me.melrora.potioneditor;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Server;
import org.junit.*;

public class PotionEditorTest {
	static final String PLUGINS = "target/test-classes/plugins/";
	static ByteArrayOutputStream out = new ByteArrayOutputStream();

	@BeforeClass public static void serve() throws Exception {
		System.setOut(new PrintStream(out, true));
		servermods.ServerMods.main(new String[] {"8765", "stubs/servermods"});
	}

	String run(String updateType, String... lines) throws Exception {
		Files.writeString(Path.of(PLUGINS + "PotionEditor/config.yml"), "update-type: " + updateType);
		Server server = new Server(new File(PLUGINS + "PotionEditor.jar"));
		for (String line : lines) {
			server.run(line);
		}
		return out.toString();
	}

	@Test public void editsPotion() throws Exception {
		String said = run("none", "join e POTION potionedit.add potionedit.remove", "e /potionedit add speed 20", "e /potionedit add SPEED 5 2", "e /potionedit remove speed", "e /potionedit");
		assertTrue(said.contains("=20, getAmplifier=0]]: \u00a7aAdded"));
		assertTrue(said.contains("[PotionEffect[getType=SPEED, getDuration=5, getAmplifier=2]]: "));
		assertTrue(said.contains("[]: \u00a7aRemoved"));
		assertTrue(said.contains("[]: \u00a7c/potionedit <add|remove>"));
	}

	@Test(timeout = 9000) public void updatesAndReports() throws Exception {
		assertTrue(run("Notify", "join n POTION potionedit.update").contains("Download at http://127.0.0.1:8765/PotionEditor-1.1.jar"));
		assertTrue(run("AUTO", "join a POTION potionedit.update").contains("update successfully downloaded"));
		assertTrue(Files.readString(Path.of(PLUGINS + "PotionEditor/config.yml")).contains("auto"));
		// The metrics timer reports in the background, so the test polls the captured output until
		// the HTTP stub prints the report; the 9000 ms timeout bounds this wait.
		while (!out.toString().contains("PotionEditor guid=")) {
			Thread.sleep(50);
		}
	}
}
