/*
 * Checks ContourConfig.load against a config file in a temporary game dir. A missing file is
 * written back with defaults, old files are migrated to schema 5, bad values are replaced, and
 * broken JSON falls back to defaults.
 */
package fr.solnoro.cobblemonvisual;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.impl.FabricLoaderImpl;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ContourConfigTest {
	@TempDir static Path dir;
	private static Path file;

	@BeforeAll
	static void useTempGameDir() throws Exception {
		// ContourConfig.PATH is fixed on first use, so the game dir must be set before then.
		FabricLoaderImpl.INSTANCE.load(dir, ClassLoader.getSystemClassLoader());
		file = dir.resolve("config/cobblemon-visual.json");
		Files.createDirectories(file.getParent());
	}

	/**
	 * Overwrites the one shared file before each load, so no test's earlier text reaches the next
	 * load.
	 */
	private static ContourConfig load(String json) throws Exception {
		Files.writeString(file, json);
		return ContourConfig.load();
	}

	@Test
	void missingFileIsCreatedWithDefaults() throws Exception {
		Files.deleteIfExists(file);
		assertEquals(4.0, ContourConfig.load().thickness);
		JsonObject saved = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
		assertEquals(5, saved.get("schemaVersion").getAsInt());
		assertEquals(4.0, saved.get("thickness").getAsDouble());
		assertTrue(saved.get("enabled").getAsBoolean());
		assertEquals(4.0, saved.getAsJsonObject("pokemonStyle").get("thickness").getAsDouble());
	}

	@Test
	void oldFilesAreMigrated() throws Exception {
		// These stored values are on the old scales: darkness 0.2 comes back as 0.8 and
		// rainbowSpeed 0.3 as 3.0. The top-level thickness 2.0 is copied into the per-group
		// styles.
		ContourConfig c = load("{\"darkness\":0.2,\"rainbowSpeed\":0.3,\"thickness\":2.0,\"heldItems\":false,\"pokemon\":false}");
		assertEquals(0.8, c.darkness, 1e-9);
		assertEquals(3.0, c.rainbowSpeed, 1e-9);
		assertEquals(2.0, c.pokemonStyle.thickness);
		assertEquals(0.8, c.pokemonStyle.darkness, 1e-9);
		assertEquals(2.0, c.offHandStyle.thickness);
		// Unversioned files get held items back; mobs on imply Pokémon.
		assertTrue(c.heldItems && c.mainHand && c.offHand && c.pokemon);
		assertEquals(5, c.schemaVersion);
		// At schemaVersion 4, darkness is kept as stored, and heldItems false wins over the stored
		// mainHand true, so both hands read false.
		c = load("{\"schemaVersion\":4,\"darkness\":0.2,\"heldItems\":false,\"mainHand\":true}");
		assertEquals(0.2, c.darkness, 1e-9);
		assertFalse(c.mainHand || c.offHand);
		// Only stored values are on the old scales; absent ones keep today's defaults.
		c = load("{\"thickness\":2.0}");
		assertEquals(0.3, c.darkness, 1e-9);
		assertEquals(1.0, c.rainbowSpeed, 1e-9);
	}

	@Test
	void invalidValuesAreSanitized() throws Exception {
		// Each bad value hits a different rule: NaN thickness gives the default 4.0, and opacity 3
		// is capped at 1.0. A maxDistance below baseDistance 50 becomes 51, customColor -1 becomes
		// 0xFFFFFF, style thickness 99 is capped at 6.0, and a null colorMode gives AUTO.
		ContourConfig c = load("{\"schemaVersion\":5,\"thickness\":NaN,\"opacity\":3,\"baseDistance\":50,\"maxDistance\":20,"
				+ "\"customColor\":-1,\"pokemonStyle\":{\"thickness\":99,\"colorMode\":null}}");
		assertEquals(4.0, c.thickness);
		assertEquals(1.0, c.opacity);
		assertEquals(51.0, c.maxDistance);
		assertEquals(0xFFFFFF, c.customColor);
		assertEquals(6.0, c.pokemonStyle.thickness);
		assertEquals(ContourConfig.ColorMode.AUTO, c.pokemonStyle.colorMode);
	}

	@Test
	void brokenFileFallsBackToDefaults() throws Exception {
		// A truncated object and a JSON array root must both give the default thickness, at top
		// level and in the Pokémon style.
		for (String json : new String[] {"{\"thickness\":2.0,", "[1,2]"}) {
			ContourConfig c = load(json);
			assertEquals(4.0, c.thickness, json);
			assertEquals(4.0, c.pokemonStyle.thickness, json);
		}
	}
}
