package fr.solnoro.cobblemonvisual;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_2561;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BrokenMaskTest {
	@TempDir static Path dir;

	@BeforeAll static void launch() throws Throwable {
		Path core = Files.createDirectories(dir.resolve("resourcepacks/broken/assets/minecraft/shaders/core"));
		Files.writeString(core.resolve("cobblemon_visual_mask.json"), "{\"vertex\": \"cobblemon_visual_mask\", \"fragment\": \"missing\"}");
		Game.launch(dir);
	}

	@Test void brokenMaskDisablesContours() throws Throwable { Game.run(BrokenMaskTest.class, "check"); }

	public static void check() {
		assertTrue(ContourPipeline.hasFailure());
		assertFalse(ContourPipeline.isMaskReady());
		Game.client().method_1507(new ContourConfigScreen(null));
		Game.client().run(3);
		assertTrue(Game.client().lastFrame.strings.contains(class_2561.method_43471("option.cobblemon_visual.status.failed").getString()));
	}
}
