package fr.solnoro.cobblemonvisual;

import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.solnoro.cobblemonvisual.mixin.PostEffectProcessorAccessor;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.impl.launch.Knot;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_279;
import net.minecraft.class_283;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7923;

/** Launches the stand-in game through the launcher, once per test JVM, and runs test methods inside its class loader. */
final class Game {
	private Game() {}

	/** Launches with a resource pack whose shaders/(folder)/(name).json names a missing fragment shader. */
	static void launchBroken(Path gameDir, String folder, String name) throws Throwable {
		Path json = Files.createDirectories(gameDir.resolve("resourcepacks/broken/assets/minecraft/shaders/" + folder)).resolve(name + ".json");
		Files.writeString(json, "{\"vertex\": \"" + name + "\", \"fragment\": \"missing\"}");
		launch(gameDir);
	}

	static void launch(Path gameDir) throws Throwable {
		Knot.launch(gameDir);
		// The game gets its own class loader; start() and the test methods must run in it, not in
		// JUnit's loader.
		Knot.invoke(Game.class.getName(), "start");
	}

	/** Runs in the game's class loader: the client starts as Minecraft's main would start it. */
	public static void start() {
		new class_310();
	}

	/** Runs the public static method of that name in the game's copy of the test class. */
	static void run(Class<?> test, String method) throws Throwable {
		Knot.invoke(test.getName(), method);
	}

	/** Whether the screen drew the status line of that status in the last frame. */
	static boolean showsStatus(String status) {
		// Compares translated text, so the check follows the language file rather than the key.
		return client().lastFrame.strings.contains(class_2561.method_43471("option.cobblemon_visual.status." + status).getString());
	}

	static class_310 client() {
		return class_310.method_1551();
	}

	static class_1297 spawn(String id, double z) {
		class_1297 entity = new class_1297(class_2378.method_10230(class_7923.field_41177, class_2960.parse(id), new class_1299<>()), 0, 0, z);
		Game.client().entities.add(entity);
		return entity;
	}

	static class_1799 stack(String id) {
		return new class_1799(class_2378.method_10230(class_7923.field_41178, class_2960.parse(id), new class_1792()), 1);
	}

	/** The processors whose output the last frame drew onto the main framebuffer, in drawing order. */
	static List<class_279> drawnProcessors() {
		// Maps each drawn buffer back to the processor whose output it is; anything else drawn
		// fails through orElseThrow.
		return client().method_1522().drawn.stream()
				.map(output -> class_279.made.stream().filter(p -> p.method_1264("output") == output).findFirst().orElseThrow()).toList();
	}

	/** Renders a frame; the one processor it drew, or null. */
	static class_279 drawn() {
		Game.client().frame();
		List<class_279> drawn = drawnProcessors();
		// Two contours in one frame fails the test even if each is right.
		assertTrue(drawn.size() <= 1, "one contour drawn at most");
		return drawn.isEmpty() ? null : drawn.getFirst();
	}

	static float[] uniform(class_279 processor, int pass, String name) {
		// A negative pass counts from the end: -1 is the last pass.
		List<?> passes = ((PostEffectProcessorAccessor) processor).cobblemonVisual$getPasses();
		return ((class_283) passes.get(pass < 0 ? passes.size() + pass : pass)).method_1295().method_1271(name).values;
	}

	static float mask(class_279 processor, String name) {
		// Reads the first value from the last program the mask target used.
		return processor.method_1264("mask").programs.getLast().method_34582(name).values[0];
	}
}
