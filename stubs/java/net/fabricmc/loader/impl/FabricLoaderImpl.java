package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;

/** Stand-in for Fabric Loader: the mods are the fabric.mod.json files on the class path and in (game dir)/mods/(folder). */
public final class FabricLoaderImpl implements FabricLoader {
	public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();
	private final Map<String, JsonObject> mods = new LinkedHashMap<>();
	private Path gameDir = Path.of("").toAbsolutePath();
	private ClassLoader gameLoader = FabricLoaderImpl.class.getClassLoader();

	private FabricLoaderImpl() {}

	public void load(Path gameDir, ClassLoader gameLoader) throws IOException {
		this.gameDir = gameDir.toAbsolutePath();
		this.gameLoader = gameLoader;
		for (URL file : Collections.list(gameLoader.getResources("fabric.mod.json"))) read(file);
		Path folder = this.gameDir.resolve("mods");
		if (Files.isDirectory(folder)) try (Stream<Path> found = Files.list(folder)) {
			// Fabric Loader reads mod jars here; this stub reads only folders holding a
			// fabric.mod.json.
			for (Path mod : (Iterable<Path>) found.sorted()::iterator) if (Files.isRegularFile(mod.resolve("fabric.mod.json"))) read(mod.resolve("fabric.mod.json").toUri().toURL());
		}
	}

	private void read(URL file) throws IOException {
		try (Reader reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
			JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
			mods.put(mod.get("id").getAsString(), mod);
		}
	}

	public Set<String> modIds() { return mods.keySet(); }

	public List<String> mixinConfigs() {
		List<String> configs = new ArrayList<>();
		for (JsonObject mod : mods.values()) if (mod.has("mixins")) for (JsonElement config : mod.getAsJsonArray("mixins")) {
			// The environment key is ignored; Fabric Loader skips configs meant for the other
			// side.
			configs.add(config.isJsonObject() ? config.getAsJsonObject().get("config").getAsString() : config.getAsString());
		}
		return configs;
	}

	@Override public Path getGameDir() { return gameDir; }
	@Override public Path getConfigDir() { return gameDir.resolve("config"); }
	/**
	 * Fabric Loader also counts built-in mods such as minecraft as loaded.
	 */
	@Override public boolean isModLoaded(String id) { return mods.containsKey(id); }

	@Override public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> entrypoints = new ArrayList<>();
		for (String id : mods.keySet()) entrypoints.addAll(getEntrypoints(id, key, type));
		return entrypoints;
	}

	/** The entrypoints of one mod under the key, each a new instance of the class it names. */
	public <T> List<T> getEntrypoints(String modId, String key, Class<T> type) {
		List<T> entrypoints = new ArrayList<>();
		JsonObject mod = mods.get(modId);
		if (mod == null || !mod.has("entrypoints") || !mod.getAsJsonObject("entrypoints").has(key)) return entrypoints;
		for (JsonElement entry : mod.getAsJsonObject("entrypoints").getAsJsonArray(key)) {
			// Fabric Loader also takes adapters and Class::member references; here each value is a
			// class built without arguments.
			String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
			try {
				entrypoints.add(type.cast(Class.forName(name, true, gameLoader).getDeclaredConstructor().newInstance()));
			} catch (ReflectiveOperationException error) {
				throw new IllegalStateException("Could not create entrypoint " + name + " of " + modId, error);
			}
		}
		return entrypoints;
	}
}
