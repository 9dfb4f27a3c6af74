/*
 * Holds global contour settings, inherited from ContourStyle, along with on/off flags and a style
 * per contour group, stored as pretty-printed JSON in the Fabric config directory. load() writes
 * defaults when no file exists. Otherwise it parses the file, migrates older schema versions,
 * fills in missing group styles and sanitizes the result. save() and sanitize() both stamp schema
 * 5, so a saved file skips every migration on the next load.
 */
package fr.solnoro.cobblemonvisual;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class ContourConfig extends ContourStyle {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("cobblemon-visual.json");

	public enum ColorMode {
		AUTO("Couleurs du modèle éclairé"), TEXTURE("Couleurs de la texture"),
		BLACK("Black"),
		CUSTOM("Custom"), TEAM("Team / vanilla"), RAINBOW("Rainbow");

		private final String label;

		ColorMode(String label) {
			this.label = label;
		}

		public String label() {
			return label;
		}
	}

	public enum Quality {
		FAST("Rapide - contour simplifié"), HIGH("Précis - contour circulaire");

		private final String label;

		Quality(String label) {
			this.label = label;
		}

		public String label() {
			return label;
		}
	}

	public boolean enabled = true, allEntities = false, pokemon = true, pokeballs = true, allMobs = true, droppedItems = true, heldItems = true, players = false;
	/**
	 * Holds the version read from the file during load(); sanitize() always resets it to 5.
	 */
	public int schemaVersion = 5;
	public boolean otherEntities = false;
	public boolean mainHand = true, offHand = true;
	public ContourStyle pokemonStyle = new ContourStyle(), pokeballStyle = new ContourStyle(), playerStyle = new ContourStyle(), itemStyle = new ContourStyle(), otherStyle = new ContourStyle(), handStyle = new ContourStyle(), offHandStyle = new ContourStyle();

	public static ContourConfig load() {
		if (!Files.exists(PATH)) {
			// On first start the defaults are written to disk immediately.
			ContourConfig created = new ContourConfig(); created.save(); return created;
		}
		try (Reader reader = Files.newBufferedReader(PATH)) {
			// The file is parsed twice: the raw tree shows which keys exist, because absent keys
			// keep their field defaults in the typed object. An empty file yields null from both
			// parses, which leads to a fresh config.
			JsonObject raw = GSON.fromJson(reader, JsonObject.class);
			ContourConfig config = GSON.fromJson(raw, ContourConfig.class);
			if (config == null) config = new ContourConfig();
			// Files without a schema version store darkness and rainbow speed on the old scales.
			if (raw != null && !raw.has("schemaVersion")) {
				// The old scales are converted, for example darkness 0.3 becomes 0.7 and
				// rainbowSpeed 0.5 becomes 5.0.
				if (raw.has("darkness")) config.darkness = 1.0 - config.darkness;
				if (raw.has("rainbowSpeed")) config.rainbowSpeed *= 10.0;
				// Setting version 2 lets the later checks below 3 and below 5 also migrate this
				// file.
				config.schemaVersion = 2;
			}
			if (config.schemaVersion < 3 || (raw != null && !raw.has("schemaVersion"))) config.heldItems = true;
			// Without a stored hand style, start from the global style.
			if (raw == null || !raw.has("handStyle") || config.handStyle == null) config.handStyle = config.copy();
			// Before schema 5, mobs implied Pokémon and one flag covered both hands.
			if (config.schemaVersion < 5) { if (config.allMobs) config.pokemon = true; config.mainHand = config.offHand = config.heldItems; }
			for (ContourGroup group : ContourGroup.values()) {
				// The switch's default throws for any other group without a key here, and the
				// catch below then falls back to defaults.
				if (group == ContourGroup.MOBS || group == ContourGroup.MAIN_HAND) continue;
				String field = switch (group) { case POKEMON -> "pokemonStyle"; case POKEBALLS -> "pokeballStyle"; case PLAYERS -> "playerStyle"; case ITEMS -> "itemStyle"; case OTHER -> "otherStyle"; case OFF_HAND -> "offHandStyle"; default -> throw new IllegalStateException(); };
				if (raw == null || !raw.has(field) || group.style(config) == null) {
					// Hand groups are seeded from the hand style; every other group is seeded from
					// the global style.
					group.style(config, group.hand() ? config.handStyle.copy() : config.copy());
				}
			}
			config.sanitize();
			return config;
		} catch (Exception error) {
			// Any failure, including malformed JSON, returns defaults without saving them, so the
			// file on disk stays unchanged.
			CobblemonVisualClient.LOGGER.warn("Could not read {}. Using defaults.", PATH, error);
			return new ContourConfig();
		}
	}

	public void save() {
		sanitize();
		try {
			Files.createDirectories(PATH.getParent());
			// A write failure is only logged, so the caller cannot tell whether saving succeeded.
			try (Writer writer = Files.newBufferedWriter(PATH)) { GSON.toJson(this, writer); }
		} catch (IOException error) {
			CobblemonVisualClient.LOGGER.error("Could not save {}", PATH, error);
		}
	}

	@Override public void sanitize() {
		super.sanitize();
		// The hand style must exist before the loop, because hand groups copy from it.
		if (handStyle == null) handStyle = copy();
		for (ContourGroup group : ContourGroup.values()) {
			if (group == ContourGroup.MOBS) continue;
			// Any missing group style except MOBS is recreated before it is sanitized, so
			// sanitize() never meets a null style.
			if (group.style(this) == null) group.style(this, group.hand() ? handStyle.copy() : copy());
			group.style(this).sanitize();
		}
		schemaVersion = 5;
	}
}
