/*
 * Installs Iris with shaders off and checks that contours work as they do without it. The screen
 * reports ready, world and hand contours are drawn once each, and the world one has DepthAlignment
 * 0 while the hand one uses the MAIN_HAND style.
 */
package fr.solnoro.cobblemonvisual;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_279;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IrisOffTest {
	@TempDir static Path dir;

	@BeforeAll static void launch() throws Throwable { IrisTest.launch(dir, false); }

	@Test void shadersOffAsWithoutIris() throws Throwable { Game.run(IrisOffTest.class, "check"); }

	public static void check() {
		List<class_279> drawn = IrisTest.frame("ready");
		assertEquals(2, drawn.size());
		assertEquals(0, Game.uniform(drawn.getFirst(), 0, "DepthAlignment")[0]);
		assertEquals(ContourGroup.MAIN_HAND.ordinal(), Game.mask(drawn.getLast(), "StyleIndex"));
	}
}
