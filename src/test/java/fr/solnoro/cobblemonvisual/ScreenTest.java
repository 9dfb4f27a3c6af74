/*
 * Drives ContourConfigScreen inside the launched game as a player would. Widgets are found by
 * their translated message, after scrolling back to the top and then down one notch at a time, and
 * are then pressed or slid. The tests cover group switches, untranslated text on every page, style
 * editing, copying and resetting, scroll limits, and saving on Done. All of them share one client
 * and CONFIG.
 */
package fr.solnoro.cobblemonvisual;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_357;
import net.minecraft.class_437;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class ScreenTest {
	@TempDir static Path dir;

	@BeforeAll static void launch() throws Throwable { Game.launch(dir); }

	/**
	 * Clearing the current screen makes open go through the key press and a frame, instead of
	 * returning the screen already shown.
	 */
	static void reopen() {
		Game.client().method_1507(null);
		open();
	}

	static ContourConfigScreen open() {
		// The key press is followed by a frame before the current screen is read.
		if (!(Game.client().field_1755 instanceof ContourConfigScreen)) {
			class_304.onKeyPressed(GLFW.GLFW_KEY_O);
			Game.client().frame();
		}
		return (ContourConfigScreen) Game.client().field_1755;
	}

	static String tr(String key) { return class_2561.method_43471("option.cobblemon_visual." + key).getString(); }

	/** The visible widget whose message starts with the text, scrolled to as a player would. */
	static class_339 widget(String text) {
		// Scrolling up 100 notches returns to the top. Each of the 20 rounds then checks the
		// visible children before scrolling one notch down, so a widget needing more than 19
		// notches is reported as missing.
		Game.client().onScroll(0, 100);
		for (int notch = 0; notch < 20; notch++, Game.client().onScroll(0, -1)) {
			for (class_339 w : open().children) if (w.field_22764 && w.getMessage().getString().startsWith(text)) return w;
		}
		throw new AssertionError("no widget " + text);
	}

	static void press(String key) { widget(tr(key)).onPress(); }
	/**
	 * Assumes the match is a slider. setValue takes its 0..1 position, not the setting's value, so
	 * darken at 0.25 stores 0.75.
	 */
	static void slide(String key, double value) { ((class_357) widget(tr(key))).setValue(value); }

	/**
	 * Renders into a fresh draw context and returns the last string drawn, which checkDone reads
	 * as the status line.
	 */
	static String status() {
		class_332 context = new class_332();
		open().method_25394(context, 0, 0, 0);
		return context.strings.getLast();
	}

	@Test void overview() throws Throwable { Game.run(ScreenTest.class, "checkOverview"); }

	public static void checkOverview() {
		reopen();
		ContourConfig c = CobblemonVisualClient.CONFIG;
		// Every available group starts ON. all.disable turns each off, enabled flips the master
		// switch off, and all.enable turns the master switch and every group back on.
		for (ContourGroup group : ContourGroup.availableValues()) assertTrue(widget(tr(group.key)).getMessage().getString().endsWith(": ON"));
		press("all.disable");
		for (ContourGroup group : ContourGroup.availableValues()) assertFalse(group.enabled(c), group.key);
		assertTrue(widget(tr("pokemon")).getMessage().getString().endsWith(": OFF"));
		press("enabled");
		assertFalse(c.enabled);
		press("all.enable");
		assertTrue(c.enabled);
		for (ContourGroup group : ContourGroup.availableValues()) assertTrue(group.enabled(c), group.key);

		List<String> shown = new ArrayList<>();
		press("pokemon");
		// Five collects, each followed by a press of mode, plus the collect after the loop see six
		// successive color modes of the Pokémon page.
		for (int mode = 0; mode < 5; mode++, press("mode")) collect(shown);
		collect(shown);
		press("rainbow.animated");
		collect(shown);
		for (String group : new String[] {"pokemon", "main_hand"}) {
			press("categories");
			press(group);
			press("distance");
			collect(shown);
		}
		press("categories");
		collect(shown);
		// Only untranslated keys still contain the raw cobblemon_visual prefix, so nothing may
		// remain.
		shown.removeIf(text -> !text.contains("cobblemon_visual"));
		assertEquals(List.of(), shown);
	}

	static void collect(List<String> shown) {
		for (class_339 w : open().children) {
			shown.add(w.getMessage().getString());
			shown.add(w.tooltip == null ? "" : w.tooltip.text.getString());
		}
		class_332 context = new class_332();
		open().method_25394(context, 0, 0, 0);
		shown.addAll(context.strings);
	}

	@Test void groupPages() throws Throwable { Game.run(ScreenTest.class, "checkGroupPages"); }

	public static void checkGroupPages() {
		reopen();
		ContourConfig c = CobblemonVisualClient.CONFIG;
		press("pokemon");
		while (c.pokemonStyle.colorMode != ContourConfig.ColorMode.CUSTOM) press("mode");
		int before = c.pokemonStyle.customColor;
		slide("red", 1.0);
		// Red at 1.0 sets the top byte of the 24-bit color and keeps green and blue, for example
		// 0x123456 becomes 0xFF3456.
		assertEquals(0xff0000 | before & 0xffff, c.pokemonStyle.customColor);
		widget(tr("green"));
		widget(tr("blue"));
		slide("darken", 0.25);
		assertEquals(0.75, c.pokemonStyle.darkness, 1e-9);

		press("distance");
		// Sliding max to 0 and then base to 0.5 would put max below base, but the stored max stays
		// at least base plus 1.
		slide("max", 0.0);
		slide("base", 0.5);
		assertTrue(c.pokemonStyle.maxDistance >= c.pokemonStyle.baseDistance + 1.0);
		int rows = open().children.size();
		press("categories");
		press("pokeballs");
		press("distance");
		// Copying gives the Poké Ball page its own style object holding the Pokémon values.
		// Resetting then affects only the Poké Ball style.
		press("copy.style");
		assertNotSame(c.pokemonStyle, c.pokeballStyle);
		assertEquals(ContourConfig.ColorMode.CUSTOM, c.pokeballStyle.colorMode);
		assertEquals(c.pokemonStyle.customColor, c.pokeballStyle.customColor);
		press("reset.style");
		assertEquals(ContourConfig.ColorMode.AUTO, c.pokeballStyle.colorMode);
		assertEquals(ContourConfig.ColorMode.CUSTOM, c.pokemonStyle.colorMode);

		press("categories");
		press("main_hand");
		press("distance");
		// The main-hand distance page has one row fewer than the Pokémon page and no max slider.
		assertEquals(rows - 1, open().children.size());
		assertThrows(AssertionError.class, () -> widget(tr("max")));

		// Scrolling stops at the end of the content: the last row shows, and more scrolling moves nothing.
		Game.client().onScroll(0, -50);
		List<Integer> ends = open().children.stream().map(class_339::method_46427).toList();
		Game.client().onScroll(0, -1);
		assertEquals(ends, open().children.stream().map(class_339::method_46427).toList());
		assertTrue(open().children.stream().filter(w -> w.getMessage().getString().startsWith(tr("copy.style"))).allMatch(w -> w.field_22764));

		press("categories");
		// reset.all swaps in a new config object, so c keeps the old values and later checks must
		// read CobblemonVisualClient.CONFIG again.
		press("reset.all");
		assertNotSame(c, CobblemonVisualClient.CONFIG);
		assertEquals(ContourConfig.ColorMode.AUTO, CobblemonVisualClient.CONFIG.pokemonStyle.colorMode);
	}

	@Test void doneSaves() throws Throwable { Game.run(ScreenTest.class, "checkDone"); }

	public static void checkDone() throws Exception {
		// With an anonymous parent screen and a world set, the status reads waiting. Turning
		// contours off changes it to disabled.
		class_437 parent = new class_437(class_2561.method_43470("parent")) {};
		Game.client().method_1507(parent);
		Game.client().setWorld();
		Game.client().method_1507(new ContourConfigScreen(parent));
		assertEquals(tr("status.waiting"), status());
		press("enabled");
		assertEquals(tr("status.disabled"), status());
		// Done must return to the parent and write enabled false to the file in Fabric's config
		// directory.
		widget("Done").onPress();
		assertSame(parent, Game.client().field_1755);
		Path file = FabricLoader.getInstance().getConfigDir().resolve("cobblemon-visual.json");
		assertFalse(JsonParser.parseString(Files.readString(file)).getAsJsonObject().get("enabled").getAsBoolean());
	}
}
