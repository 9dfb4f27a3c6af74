package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.impl.FabricLoaderImpl;

/** Stand-in for Fabric Loader's API: the game and config folders, the loaded mods and their entrypoints. */
public interface FabricLoader {
	static FabricLoader getInstance() { return FabricLoaderImpl.INSTANCE; }

	Path getGameDir();

	Path getConfigDir();

	boolean isModLoaded(String id);

	<T> List<T> getEntrypoints(String key, Class<T> type);
}
