package net.irisshaders.iris;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;
import net.irisshaders.iris.pipeline.PipelineManager;

/** Stand-in for Iris: installed when the loader knows the mod iris; a shader pack is on when config/iris.properties says enableShaders=true. */
public final class Iris {
	private static PipelineManager manager;

	private Iris() {}

	public static PipelineManager getPipelineManager() {
		// Decided once from the file, and no shader pack is loaded, unlike Iris.
		if (manager == null) manager = new PipelineManager(FabricLoader.getInstance().isModLoaded("iris") && shadersEnabled());
		return manager;
	}

	private static boolean shadersEnabled() {
		Path file = FabricLoader.getInstance().getConfigDir().resolve("iris.properties");
		if (!Files.exists(file)) return false;
		Properties properties = new Properties();
		try (Reader reader = Files.newBufferedReader(file)) {
			properties.load(reader);
		} catch (IOException error) {
			throw new UncheckedIOException(error);
		}
		return Boolean.parseBoolean(properties.getProperty("enableShaders"));
	}
}
