package net.minecraft;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.FabricLoaderImpl;

/** Stand-in for Minecraft's ResourceManager: each folder in (game dir)/resourcepacks first, then the class path. */
public final class class_3300 {
	public InputStream open(class_2960 id) throws IOException {
		String path = "assets/" + id.method_12836() + "/" + id.method_12832();
		Path packs = FabricLoader.getInstance().getGameDir().resolve("resourcepacks");
		// Every folder is used in name order and zip files never are; Minecraft uses only enabled
		// packs, zips included, in their chosen order.
		if (Files.isDirectory(packs)) try (Stream<Path> folders = Files.list(packs).sorted()) {
			for (Path folder : (Iterable<Path>) folders::iterator) if (Files.isRegularFile(folder.resolve(path))) return Files.newInputStream(folder.resolve(path));
		}
		InputStream stream = class_3300.class.getClassLoader().getResourceAsStream(path);
		if (stream == null) throw new FileNotFoundException(id.toString());
		return stream;
	}

	/** minecraft and the id of every loaded mod. */
	static List<String> namespaces() {
		List<String> namespaces = new ArrayList<>(List.of("minecraft"));
		namespaces.addAll(FabricLoaderImpl.INSTANCE.modIds());
		return namespaces;
	}
}
