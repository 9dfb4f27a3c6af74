package fr.solnoro.cobblemonvisual;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.irisshaders.iris.Iris;
import net.minecraft.class_276;
import net.minecraft.class_279;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IrisTest {
	@TempDir static Path dir;

	/** Installs Iris in the game dir, with shaders on or off, then launches. */
	static void launch(Path dir, boolean shaders) throws Throwable {
		// Iris is installed by its manifest alone, and iris.properties switches its shaders on or
		// off.
		Files.writeString(Files.createDirectories(dir.resolve("mods/iris")).resolve("fabric.mod.json"), "{\"schemaVersion\": 1, \"id\": \"iris\", \"version\": \"1.8.0\"}");
		Files.writeString(Files.createDirectories(dir.resolve("config")).resolve("iris.properties"), "enableShaders=" + shaders + "\n");
		Game.launch(dir);
	}

	@BeforeAll static void launch() throws Throwable { launch(dir, true); }

	/** Renders a frame with a Pokémon in view and a Cobblemon item in the main hand; the processors drawn, world first. */
	static List<class_279> frame(String status) {
		Game.spawn("cobblemon:pokemon", -5);
		Game.client().player.mainHand = Game.stack("cobblemon:poke_ball");
		Game.client().method_1507(new ContourConfigScreen(null));
		Game.client().frame();
		assertTrue(Game.showsStatus(status));
		return Game.drawnProcessors();
	}

	@Test void shaderPackOn() throws Throwable { Game.run(IrisTest.class, "checkOn"); }

	public static void checkOn() {
		List<class_279> drawn = frame("external");
		assertEquals(2, drawn.size(), "world and hand contours, once each");
		class_276 mask = drawn.getFirst().method_1264("mask");
		// The shadow pass did draw, so the 8 mask vertices below show that the mask ignored it.
		assertTrue(Iris.getPipelineManager().getPipelineNullable().shadowMap.vertices > 0);
		// The box's two quads, once: the shadow pass captured nothing.
		assertEquals(8, mask.vertices);
		assertFalse(mask.programs.isEmpty());
		// Every mask draw used the mod's own program, not one from the shader pack.
		for (var program : mask.programs) assertEquals("minecraft:cobblemon_visual_mask", program.name);
		assertEquals(ContourGroup.MAIN_HAND.ordinal(), Game.mask(drawn.getLast(), "StyleIndex"));
		// With a shader pack, both world passes align depth (1) while the hand pass stays at 0.
		assertEquals(1, Game.uniform(drawn.getFirst(), 0, "DepthAlignment")[0]);
		assertEquals(1, Game.uniform(drawn.getFirst(), 1, "DepthAlignment")[0]);
		assertEquals(0, Game.uniform(drawn.getLast(), 0, "DepthAlignment")[0]);
	}
}
