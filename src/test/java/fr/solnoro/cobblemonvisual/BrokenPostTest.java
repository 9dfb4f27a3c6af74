/*
 * Starts the game with the contour post-effect program's fragment shader missing and counts the
 * shader-creation errors written to standard error while frames render with a Pokémon in view.
 * Calling method_3279 on the world renderer and drawing one more frame must add exactly two
 * further errors.
 */
package fr.solnoro.cobblemonvisual;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BrokenPostTest {
	@TempDir static Path dir;

	@BeforeAll static void launch() throws Throwable {
		Game.launchBroken(dir, "program", "cobblemon_visual_contour");
	}

	@Test void brokenPostEffectFailsOnceUntilReload() throws Throwable { Game.run(BrokenPostTest.class, "check"); }

	/**
	 * Splitting with limit -1 keeps trailing empty pieces, so a message at the very end still
	 * counts: "xAxA" split on "A" gives three pieces, hence two errors, and an empty log gives
	 * zero.
	 */
	static int errors(ByteArrayOutputStream log) { return log.toString().split("Could not create contour shader", -1).length - 1; }

	public static void check() {
		Game.spawn("cobblemon:pokemon", -5);
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setErr(new PrintStream(log, true));
		try {
			Game.client().method_1507(new ContourConfigScreen(null));
			Game.client().run(5);
			// One error for the world capture and one for the hand capture, not one a frame.
			assertEquals(2, errors(log));
			assertTrue(ContourPipeline.hasFailure());
			assertTrue(Game.showsStatus("failed"));
			Game.client().worldRenderer.method_3279();
			Game.client().frame();
			assertEquals(4, errors(log));
		} finally {
			System.setErr(err);
		}
	}
}
