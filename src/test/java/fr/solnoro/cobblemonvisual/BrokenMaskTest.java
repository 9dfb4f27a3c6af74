/*
 * Starts the game with a resource pack whose core mask shader names a missing fragment shader. It
 * then checks that the contour pipeline records a failure, that the mask is not ready, and that
 * the settings screen shows the failed status.
 */
package fr.solnoro.cobblemonvisual;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BrokenMaskTest {
	@TempDir static Path dir;

	@BeforeAll static void launch() throws Throwable {
		Game.launchBroken(dir, "core", "cobblemon_visual_mask");
	}

	@Test void brokenMaskDisablesContours() throws Throwable { Game.run(BrokenMaskTest.class, "check"); }

	public static void check() {
		assertTrue(ContourPipeline.hasFailure());
		assertFalse(ContourPipeline.isMaskReady());
		Game.client().method_1507(new ContourConfigScreen(null));
		Game.client().run(3);
		assertTrue(Game.showsStatus("failed"));
	}
}
