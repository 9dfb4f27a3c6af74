/*
 * Launches the game once and checks what startup leaves behind: a config file equal to a default
 * ContourConfig serialized by Gson, mixins applied to their targets, and a ready mask pipeline. It
 * also checks that both the O key and Mod Menu open the settings screen, and that closing it
 * restores the screen that was open before.
 */
package fr.solnoro.cobblemonvisual;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.ModMenu;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_279;
import net.minecraft.class_304;
import net.minecraft.class_437;
import net.minecraft.class_4668;
import net.minecraft.class_5944;
import net.minecraft.class_759;
import net.minecraft.class_761;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class StartTest {
	@TempDir static Path dir;

	@BeforeAll static void launch() throws Throwable { Game.launch(dir); }

	@Test void start() throws Throwable { Game.run(StartTest.class, "checkStart"); }

	public static void checkStart() throws Exception {
		Path file = FabricLoader.getInstance().getConfigDir().resolve("cobblemon-visual.json");
		// Parsed JSON trees compare without regard to whitespace or key order, so the file must
		// hold exactly the default fields and values.
		assertEquals(JsonParser.parseString(new Gson().toJson(new ContourConfig())), JsonParser.parseReader(Files.newBufferedReader(file)));
		// Injectors leave handler methods named after theirs in the target; accessors make the target implement them.
		for (Class<?> target : new Class<?>[] {class_761.class, class_759.class, class_5944.class}) {
			// One matching method per class is enough; a target none of whose injectors applied
			// has no such method.
			assertTrue(Arrays.stream(target.getDeclaredMethods()).anyMatch(m -> m.getName().contains("cobblemonVisual$")), target.getName());
		}
		assertTrue(fr.solnoro.cobblemonvisual.mixin.PostEffectProcessorAccessor.class.isAssignableFrom(class_279.class));
		assertTrue(fr.solnoro.cobblemonvisual.mixin.RenderLayerAccessor.class.isAssignableFrom(class_1921.class_4687.class));
		assertTrue(fr.solnoro.cobblemonvisual.mixin.RenderPhaseAccessor.class.isAssignableFrom(class_4668.class));
		assertTrue(fr.solnoro.cobblemonvisual.mixin.TexturePhaseAccessor.class.isAssignableFrom(class_4668.class_5939.class));
		// This nested target is looked up by its binary name, with $ separating the inner class.
		assertTrue(fr.solnoro.cobblemonvisual.mixin.RenderLayerParametersAccessor.class.isAssignableFrom(Class.forName("net.minecraft.class_1921$class_4688")));
		assertTrue(ContourPipeline.isMaskReady());
	}

	@Test void keyOpensSettings() throws Throwable { Game.run(StartTest.class, "checkKey"); }

	public static void checkKey() {
		class_437 previous = new class_437(class_2561.method_43470("previous")) {};
		Game.client().method_1507(previous);
		// Pressing O over another screen and running a frame opens the settings. Calling
		// method_25419 on it must restore that earlier screen.
		class_304.onKeyPressed(GLFW.GLFW_KEY_O);
		Game.client().frame();
		assertInstanceOf(ContourConfigScreen.class, Game.client().field_1755);
		Game.client().field_1755.method_25419();
		assertSame(previous, Game.client().field_1755);
	}

	@Test void modMenuOpensSettings() throws Throwable { Game.run(StartTest.class, "checkModMenu"); }

	public static void checkModMenu() {
		class_437 previous = new class_437(class_2561.method_43470("mods")) {};
		Game.client().method_1507(previous);
		// Mod Menu opens the screen for the mod id with no frame needed, and closing it returns to
		// the screen that was open.
		ModMenu.openConfigScreen(CobblemonVisualClient.MOD_ID);
		assertInstanceOf(ContourConfigScreen.class, Game.client().field_1755);
		Game.client().field_1755.method_25419();
		assertSame(previous, Game.client().field_1755);
	}
}
