/*
 * Builds a two-level settings screen for contour outlines: an overview with a master switch and
 * one button per category, and a per-category page with appearance and distance tabs. Every widget
 * writes straight into the shared CobblemonVisualClient.CONFIG. Changes that alter which widgets
 * exist call rebuild, which clears all widgets and reruns method_25426 using the current selected,
 * page and scroll fields. Scrolling works by rebuilding with content shifted up by scroll pixels
 * and hiding widgets that fall outside the band between top() and the footer. The config is saved
 * when the screen closes and when it is removed.
 */
package fr.solnoro.cobblemonvisual;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_5676;
import net.minecraft.class_7919;

public final class ContourConfigScreen extends class_437 {
	/**
	 * CONTENT_TOP and SELECTED_TOP are the unscrolled y of the first content row on the overview
	 * and on a category page; the page version sits lower to leave room for the tab row at y 64.
	 */
	private static final int CONTENT_TOP = 84;
	private static final int SELECTED_TOP = 100;
	/**
	 * Vertical pitch of stacked rows, also used as the pixel step per mouse-wheel unit.
	 */
	private static final int ROW = 26;
	/**
	 * Pixels kept free at the bottom for the status lines and the reset and done buttons; content
	 * must end above this band to be visible.
	 */
	private static final int FOOTER = 76;
	private final class_437 parent;
	private final List<Row> rows = new ArrayList<>();
	/**
	 * Null means the overview is shown; otherwise the category being edited.
	 */
	private ContourGroup selected;
	/**
	 * Kept across rebuilds so the copy-source choice survives layout changes.
	 */
	private ContourGroup copyFrom = ContourGroup.availableValues()[0];
	private int page;
	private int scroll;
	/**
	 * Recomputed on every build as the furthest that content can scroll; zero when everything
	 * fits.
	 */
	private int scrollLimit;
	private int panelWidth;

	public ContourConfigScreen(class_437 parent) {
		super(class_2561.method_43471("screen.cobblemon_visual.title"));
		this.parent = parent;
	}

	private static class_2561 text(String key) {
		return class_2561.method_43471("option.cobblemon_visual." + key);
	}

	private int top() {
		return this.selected == null ? CONTENT_TOP : SELECTED_TOP;
	}

	@Override protected void method_25426() {
		this.rows.clear();
		// Clamps the screen width minus a 24 px margin to 120..360; e.g. width 300 gives 276, left
		// 12 and half (276-8)/2 = 134.
		this.panelWidth = Math.min(360, Math.max(120, this.field_22789 - 24));
		int left = (this.field_22789 - this.panelWidth) / 2;
		int half = (this.panelWidth - 8) / 2;
		ContourConfig c = CobblemonVisualClient.CONFIG;
		if (this.selected == null) {
			class_5676<Boolean> master = class_5676.method_32613(c.enabled)
					.method_32617(left, 36, this.panelWidth, 20, text("enabled"), (button, value) -> c.enabled = value);
			master.method_47400(class_7919.method_47407(text("enabled.tip")));
			method_37063(master);
			overview(left, top() - this.scroll);
		} else {
			class_4185 back = class_4185.method_46430(text("categories"), button -> openCategory(null)).method_46434(left, 36, half, 20).method_46431();
			back.method_47400(class_7919.method_47407(text("categories.tip")));
			method_37063(back);
			class_5676<Boolean> active = class_5676.method_32613(this.selected.enabled(c))
					.method_32617(left + half + 8, 36, half, 20, text("category.enabled"),
							(button, value) -> this.selected.enabled(c, value));
			active.method_47400(class_7919.method_47407(text(this.selected.key + ".tip")));
			method_37063(active);
			for (int i = 0; i < 2; i++) {
				int index = i;
				class_4185 tab = class_4185.method_46430(text(i == 0 ? "appearance" : "distance"), button -> switchPage(index))
						.method_46434(left + i * (half + 8), 64, half, 20).method_46431();
				// The tab of the current page is made inactive so it reads as the selected one.
				tab.field_22763 = this.page != i;
				method_37063(tab);
			}
			if (this.page == 0) appearance(left, top() - this.scroll, this.selected.style(c));
			else distance(left, top() - this.scroll, this.selected.style(c));
		}
		// Content bottom adds scroll back so it measures the unscrolled layout, independent of the
		// current offset.
		int contentBottom = top();
		for (Row row : this.rows) {
			class_339 w = row.widget();
			contentBottom = Math.max(contentBottom, w.method_46427() + w.method_25364() + this.scroll);
			// A row is visible only if it fits entirely between top() and the footer, and active
			// only if visible and its row allows it.
			w.field_22764 = w.method_46427() >= top() && w.method_46427() + w.method_25364() <= this.field_22790 - FOOTER;
			w.field_22763 = w.field_22764 && row.enabled();
		}
		// E.g. content ending at 400 on a 360 px screen, whose visible area ends at 284, gives a
		// limit of 116.
		this.scrollLimit = Math.max(0, contentBottom - (this.field_22790 - FOOTER));
		// Content can shrink, or the window can resize, and leave scroll past the new limit; the
		// clamp triggers a full rebuild. Returning afterwards stops the footer buttons from being
		// added a second time on top of the rebuilt set.
		if (this.scroll > this.scrollLimit) {
			this.scroll = this.scrollLimit;
			rebuild();
			return;
		}
		// Footer buttons are not tracked as rows, so they never scroll or hide.
		class_4185 reset = class_4185.method_46430(text(this.selected == null ? "reset.all" : "reset.style"), button -> resetPage())
				.method_46434(left, this.field_22790 - 28, half, 20).method_46431();
		reset.method_47400(class_7919.method_47407(text(this.selected == null ? "reset.all.tip" : "reset.style.tip")));
		method_37063(reset);
		method_37063(class_4185.method_46430(class_5244.field_24334, button -> method_25419()).method_46434(left + half + 8, this.field_22790 - 28, half, 20).method_46431());
	}

	/**
	 * Lays category buttons out in two columns at a 30 px pitch: i % 2 picks the column and i / 2
	 * the row. Each label shows the category's current on or off state.
	 */
	private void overview(int x, int y) {
		int half = (this.panelWidth - 8) / 2;
		int i = 0;
		ContourConfig c = CobblemonVisualClient.CONFIG;
		for (ContourGroup group : ContourGroup.availableValues()) {
			class_2561 label = text(group.key).method_27661().method_27693(": ").method_10852(group.enabled(c) ? class_5244.field_24332 : class_5244.field_24333);
			class_4185 button = class_4185.method_46430(label, pressed -> openCategory(group))
				.method_46434(x + (i % 2) * (half + 8), y + (i / 2) * 30, half, 20).method_46431();
			row(button, group.key, true);
			i++;
		}
		// (i + 1) / 2 rounds the row count up; five categories use three rows, so the bulk buttons
		// start 90 px lower.
		y += ((i + 1) / 2) * 30;
		row(class_4185.method_46430(text("all.enable"), button -> allCategories(true)).method_46434(x, y, half, 20).method_46431(), "all.enable", true);
		row(class_4185.method_46430(text("all.disable"), button -> allCategories(false)).method_46434(x + half + 8, y, half, 20).method_46431(), "all.disable", true);
	}

	/**
	 * Enabling all also turns the master switch on, while disabling leaves it unchanged. The
	 * rebuild refreshes the on/off labels.
	 */
	private void allCategories(boolean value) {
		ContourConfig c = CobblemonVisualClient.CONFIG;
		if (value) c.enabled = true;
		for (ContourGroup group : ContourGroup.availableValues()) group.enabled(c, value);
		rebuild();
	}

	/**
	 * The rows shown depend on the color mode, so changing mode, quality or the rainbow toggle
	 * rebuilds the page to add or remove the rows that follow.
	 */
	private void appearance(int x, int y, ContourStyle c) {
		class_5676<ContourConfig.ColorMode> mode = class_5676.method_32606((ContourConfig.ColorMode value) -> text("mode." + value.name().toLowerCase(Locale.ROOT)))
				.method_32624(ContourConfig.ColorMode.values()).method_32619(c.colorMode)
				.method_32617(x, y, this.panelWidth, 20, text("mode"), (button, value) -> { c.colorMode = value; rebuild(); });
		row(mode, "mode." + c.colorMode.name().toLowerCase(Locale.ROOT), true);
		y += ROW;
		class_5676<ContourConfig.Quality> quality = class_5676.method_32606((ContourConfig.Quality value) -> text("quality." + value.name().toLowerCase(Locale.ROOT)))
				.method_32624(ContourConfig.Quality.values()).method_32619(c.quality)
				.method_32617(x, y, this.panelWidth, 20, text("quality"), (button, value) -> { c.quality = value; rebuild(); });
		row(quality, "quality." + c.quality.name().toLowerCase(Locale.ROOT), true);
		y += ROW;
		slider(x, y, "thickness", 1.0, 6.0, c.thickness, value -> c.thickness = value, value -> String.format(Locale.ROOT, "%.1f px", value), true);
		y += ROW;
		if (c.colorMode == ContourConfig.ColorMode.AUTO || c.colorMode == ContourConfig.ColorMode.TEXTURE) {
			toggle(x, y, "smooth", c.smoothColors, value -> c.smoothColors = value, true);
			y += ROW;
		}
		if (c.colorMode != ContourConfig.ColorMode.BLACK && c.colorMode != ContourConfig.ColorMode.RAINBOW) {
			// The slider shows the inverse of darkness; a darkness of 0.3 displays as 70 % and
			// moving the slider to 0.9 stores 0.1.
			slider(x, y, "darken", 0.0, 1.0, 1.0 - c.darkness, value -> c.darkness = 1.0 - value, ContourConfigScreen::percent, true);
			y += ROW;
		}
		slider(x, y, "opacity", 0.0, 1.0, c.opacity, value -> c.opacity = value, ContourConfigScreen::percent, true);
		// The extra 4 px visually separates the color-specific rows.
		y += ROW + 4;
		if (c.colorMode == ContourConfig.ColorMode.CUSTOM) {
			// Each channel slider rewrites only its own byte of customColor. E.g. 0x181818 shows
			// red 24, and setting red to 200 gives 0xC81818.
			slider(x, y, "red", 0, 255, c.customColor >> 16 & 255, value -> c.customColor = (int) Math.round(value.doubleValue()) << 16 | c.customColor & 0x00ffff, value -> Integer.toString((int) Math.round(value.doubleValue())), true);
			y += ROW;
			slider(x, y, "green", 0, 255, c.customColor >> 8 & 255, value -> c.customColor = c.customColor & 0xff00ff | (int) Math.round(value.doubleValue()) << 8, value -> Integer.toString((int) Math.round(value.doubleValue())), true);
			y += ROW;
			slider(x, y, "blue", 0, 255, c.customColor & 255, value -> c.customColor = c.customColor & 0xffff00 | (int) Math.round(value.doubleValue()), value -> Integer.toString((int) Math.round(value.doubleValue())), true);
		} else if (c.colorMode == ContourConfig.ColorMode.RAINBOW) {
			toggle(x, y, "rainbow.animated", c.animatedRainbow, value -> { c.animatedRainbow = value; rebuild(); }, true);
			y += ROW;
			if (c.animatedRainbow) slider(x, y, "rainbow.speed", 0.01, 5.0, c.rainbowSpeed, value -> c.rainbowSpeed = value, value -> String.format(Locale.ROOT, "%.2fx", value), true);
			else slider(x, y, "rainbow.hue", 0.0, 1.0, c.rainbowHue, value -> c.rainbowHue = value, value -> String.format(Locale.ROOT, "%.0f°", value * 360.0), true);
		}
	}

	/**
	 * The base slider is only interactive while falloff is on. Both distance setters keep
	 * maxDistance at least baseDistance + 1; e.g. base raised to 70 with max 64 pushes max to 71.
	 */
	private void distance(int x, int y, ContourStyle c) {
		toggle(x, y, "falloff", c.distanceFalloff, value -> { c.distanceFalloff = value; rebuild(); }, true);
		y += ROW;
		slider(x, y, "base", 1.0, 128.0, c.baseDistance, value -> { c.baseDistance = value; c.maxDistance = Math.max(value + 1.0, c.maxDistance); }, value -> class_2561.method_43469("option.cobblemon_visual.blocks", Math.round(value)).getString(), c.distanceFalloff);
		y += ROW;
		// Hand categories have no max-distance row.
		if (!this.selected.hand()) {
			slider(x, y, "max", 8.0, 256.0, c.maxDistance, value -> c.maxDistance = Math.max(c.baseDistance + 1.0, value), value -> class_2561.method_43469("option.cobblemon_visual.blocks", Math.round(value)).getString(), true);
			y += ROW + 4;
		}
		class_5676<ContourGroup> source = class_5676.method_32606((ContourGroup value) -> text(value.key))
				.method_32624(ContourGroup.availableValues()).method_32619(this.copyFrom)
				.method_32617(x, y, this.panelWidth, 20, text("copy.from"), (button, value) -> this.copyFrom = value);
		row(source, "copy.from", true);
		y += ROW;
		row(class_4185.method_46430(text("copy.style"), button -> {
			ContourConfig config = CobblemonVisualClient.CONFIG;
			// copy() gives the target its own instance, so later edits to one category do not show
			// up in the other.
			this.selected.style(config, this.copyFrom.style(config).copy());
			rebuild();
		}).method_46434(x, y, this.panelWidth, 20).method_46431(), "copy.style", true);
	}

	/**
	 * E.g. 0.7 becomes "70 %".
	 */
	private static String percent(double value) {
		return Math.round(value * 100.0) + " %";
	}

	private void toggle(int x, int y, String key, boolean initial, Consumer<Boolean> setter, boolean enabled) {
		row(class_5676.method_32613(initial).method_32617(x, y, this.panelWidth, 20, text(key),
				(button, value) -> setter.accept(value)), key, enabled);
	}

	private void slider(int x, int y, String key, double min, double max, double value, Consumer<Double> setter,
			Function<Double, String> formatter, boolean enabled) {
		row(new ConfigSlider(x, y, this.panelWidth, key, min, max, value, setter, formatter), key, enabled);
	}

	/**
	 * Every content widget goes through here, so it gets a tooltip key of key + ".tip" and is
	 * tracked for the visibility and scroll pass in method_25426.
	 */
	private void row(class_339 widget, String key, boolean enabled) {
		widget.method_47400(class_7919.method_47407(text(key + ".tip")));
		this.rows.add(new Row(widget, enabled));
		method_37063(widget);
	}

	/**
	 * Widgets are cleared first; rebuilding without that would stack a second copy of every
	 * widget.
	 */
	private void rebuild() {
		method_37067();
		method_25426();
	}

	/**
	 * Passing null returns to the overview. Scroll and page are reset so the new view starts at
	 * its top on the appearance tab.
	 */
	private void openCategory(ContourGroup group) {
		this.selected = group;
		this.scroll = 0;
		this.page = 0;
		rebuild();
	}

	private void switchPage(int next) {
		this.page = next;
		this.scroll = 0;
		rebuild();
	}

	/**
	 * On the overview the whole config is replaced with defaults; on a category page only that
	 * category's style is.
	 */
	private void resetPage() {
		if (this.selected == null) CobblemonVisualClient.CONFIG = new ContourConfig();
		else this.selected.style(CobblemonVisualClient.CONFIG, new ContourStyle());
		this.scroll = 0;
		rebuild();
	}

	@Override public boolean method_25401(double x, double y, double horizontal, double vertical) {
		// Each wheel unit moves ROW pixels, and a positive vertical value scrolls toward the top.
		// The result is clamped to 0..scrollLimit, and the rebuild happens only when the offset
		// actually changes.
		int next = Math.max(0, Math.min(this.scrollLimit, this.scroll - (int) (vertical * ROW)));
		if (next != this.scroll) {
			this.scroll = next;
			rebuild();
		}
		return true;
	}

	/**
	 * Saves before showing the parent screen, if a client instance is present.
	 */
	@Override public void method_25419() {
		CobblemonVisualClient.CONFIG.save();
		if (this.field_22787 != null) this.field_22787.method_1507(this.parent);
	}

	@Override public void method_25432() {
		CobblemonVisualClient.CONFIG.save();
		super.method_25432();
	}

	@Override public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		this.method_25420(context, mouseX, mouseY, delta);
		super.method_25394(context, mouseX, mouseY, delta);
		// On a category page the heading appends " · " and the category name.
		class_2561 heading = this.selected == null ? this.field_22785 : this.field_22785.method_27661().method_27693(" · ").method_10852(text(this.selected.key));
		context.method_27534(this.field_22793, heading, this.field_22789 / 2, 14, 0xFFFFFF);
		if (this.selected == null) context.method_27534(this.field_22793, text("categories.hint"), this.field_22789 / 2, 66, 0xBBBBBB);
		if (this.scrollLimit > 0) {
			context.method_27534(this.field_22793, text("scroll"), this.field_22789 / 2, this.field_22790 - FOOTER + 10, 0xAAAAAA);
			int track = this.field_22790 - FOOTER - top();
			if (track > 0) {
				// The handle length is proportional to the visible share: a track of 200 with a
				// limit of 100 gives 200*200/300 = 133, kept between 12 and the track length.
				int handle = Math.min(track, Math.max(12, track * track / (track + this.scrollLimit)));
				// E.g. scroll 50 of 100 with a 200 track and a 133 handle places the handle
				// 50*67/100 = 33 px below top().
				int handleY = top() + (this.scroll * (track - handle) / this.scrollLimit);
				// The scroll bar sits 3 px right of the panel's right edge.
				int x = (this.field_22789 + this.panelWidth) / 2 + 3;
				context.method_25294(x, top(), x + 2, top() + track, 0xFF444444);
				context.method_25294(x, handleY, x + 2, handleY + handle, 0xFFBBBBBB);
			}
		}
		// Precedence: master switch off, then pipeline failure, then available (external if a
		// shader pack is active, else ready), otherwise waiting.
		String status = !CobblemonVisualClient.CONFIG.enabled ? "disabled"
				: ContourPipeline.hasFailure() ? "failed"
				: ContourPipeline.isAvailable() ? ContourPipeline.shaderPackActive() ? "external" : "ready" : "waiting";
		// The status text is trimmed to the screen width minus 20 px.
		context.method_25300(this.field_22793, this.field_22793.method_27523(text("status." + status).getString(), this.field_22789 - 20),
				this.field_22789 / 2, this.field_22790 - FOOTER + 24, 0xAAAAAA);
	}

	/**
	 * enabled is the builder's request; the final active state also depends on visibility.
	 */
	private record Row(class_339 widget, boolean enabled) {}

	/**
	 * Maps a 0..1 slider position linearly onto min..max for both the label and the setter.
	 */
	private static final class ConfigSlider extends class_357 {
		private final String key;
		private final double min;
		private final double max;
		private final Consumer<Double> setter;
		private final Function<Double, String> formatter;

		ConfigSlider(int x, int y, int width, String key, double min, double max, double value,
				Consumer<Double> setter, Function<Double, String> formatter) {
			// The initial position is clamped to 0..1; e.g. thickness 4 on 1..6 starts at 0.6.
			super(x, y, width, 20, class_2561.method_43473(), Math.max(0.0, Math.min(1.0, (value - min) / (max - min))));
			this.key = key;
			this.min = min;
			this.max = max;
			this.setter = setter;
			this.formatter = formatter;
			method_25346();
		}

		@Override protected void method_25346() {
			method_25355(text(this.key).method_27661().method_27693(": " + this.formatter.apply(this.min + this.field_22753 * (this.max - this.min))));
		}

		@Override protected void method_25344() {
			this.setter.accept(this.min + this.field_22753 * (this.max - this.min));
		}
	}
}
