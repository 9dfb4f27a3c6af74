/*
 * Checks world and held-item contours inside the launched game. Game.drawn renders one frame and
 * returns the single processor drawn to the main framebuffer, or null. The test then reads the
 * mask draws, the mask uniforms and the uniforms of a chosen pass. Both tests share one client and
 * the CobblemonVisualClient.CONFIG object.
 */
package fr.solnoro.cobblemonvisual;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_2378;
import net.minecraft.class_279;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ContourTest {
	@TempDir static Path dir;

	@BeforeAll static void launch() throws Throwable { Game.launch(dir); }

	@Test void worldContours() throws Throwable { Game.run(ContourTest.class, "checkWorld"); }

	public static void checkWorld() {
		Game.client().setWorld();
		class_1297 pokemon = Game.spawn("cobblemon:pokemon", -5);
		class_279 processor = Game.drawn();
		assertNotNull(processor);
		assertTrue(processor.method_1264("mask").vertices > 0);
		assertEquals(0, Game.mask(processor, "StyleIndex"));
		assertEquals(1, Game.mask(processor, "CaptureTexture"));
		for (String target : new String[] {"alignment", "visibility", "output"}) assertTrue(processor.method_1264(target).vertices > 0, target);
		// Pass index -1 counts from the end, so these read the last pass. OnlyStyle 0 here matches
		// the one Pokémon group in view.
		assertArrayEquals(new float[] {4, 5, 1, 1}, Game.uniform(processor, -1, "Shape[0]"));
		assertEquals(0, Game.uniform(processor, -1, "OnlyStyle")[0]);

		// An invisible entity, one moved to z = -100, or a zombie (rejected by default) each leave
		// the frame with no contour.
		pokemon.invisible = true;
		assertNull(Game.drawn());
		pokemon.invisible = false;
		pokemon.z = -100;
		assertNull(Game.drawn());
		Game.client().entities.clear();
		Game.spawn("minecraft:zombie", -5);
		assertNull(Game.drawn());

		Game.client().entities.clear();
		// Custom red on the Poké Ball style reaches the mask vertex color as 255, 0, 0 and turns
		// CaptureTexture off. Adding a Pokémon mixes two groups, so OnlyStyle becomes -1.
		CobblemonVisualClient.CONFIG.pokeballStyle.colorMode = ContourConfig.ColorMode.CUSTOM;
		CobblemonVisualClient.CONFIG.pokeballStyle.customColor = 0xff0000;
		Game.spawn("cobblemon:poke_ball", -5);
		processor = Game.drawn();
		assertEquals(0, Game.mask(processor, "CaptureTexture"));
		float[] vertex = processor.method_1264("mask").received.getLast();
		assertArrayEquals(new float[] {255, 0, 0}, new float[] {vertex[3], vertex[4], vertex[5]});
		assertEquals(ContourGroup.POKEBALLS.ordinal(), Game.uniform(processor, -1, "OnlyStyle")[0]);
		Game.spawn("cobblemon:pokemon", -6);
		assertEquals(-1, Game.uniform(Game.drawn(), -1, "OnlyStyle")[0]);
	}

	@Test void heldContours() throws Throwable { Game.run(ContourTest.class, "checkHeld"); }

	public static void checkHeld() {
		Game.client().setWorld();
		Game.client().player.mainHand = Game.stack("cobblemon:poke_ball");
		class_279 processor = Game.drawn();
		assertNotNull(processor);
		// A Poké Ball in the main hand uses the MAIN_HAND style with DepthAlignment 0 in the first
		// pass. Disabling that group hides it, and a stick is not a target.
		assertEquals(ContourGroup.MAIN_HAND.ordinal(), Game.mask(processor, "StyleIndex"));
		assertEquals(0, Game.uniform(processor, 0, "DepthAlignment")[0]);
		ContourGroup.MAIN_HAND.enabled(CobblemonVisualClient.CONFIG, false);
		assertNull(Game.drawn());
		ContourGroup.MAIN_HAND.enabled(CobblemonVisualClient.CONFIG, true);
		Game.client().player.mainHand = Game.stack("minecraft:stick");
		assertNull(Game.drawn());
		// A dropped great ball takes the ITEMS style while the hand holds only a stick.
		Game.client().entities.add(new class_1542(class_2378.method_10230(class_7923.field_41177, class_2960.parse("minecraft:item"), new class_1299<>()), 0, 1, -3, Game.stack("cobblemon:great_ball")));
		assertEquals(ContourGroup.ITEMS.ordinal(), Game.mask(Game.drawn(), "StyleIndex"));
	}
}
