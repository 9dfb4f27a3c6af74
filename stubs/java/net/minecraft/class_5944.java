package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Minecraft's ShaderProgram: a core shader read from its JSON, with the uniforms it declares. */
public class class_5944 {
	public final String name;
	public final Map<String, class_284> uniforms;
	public int binds;

	/** Reads shaders/core/(name).json and checks that its vertex and fragment files exist. */
	public class_5944(class_3300 resources, String name, class_293 format) throws IOException {
		// The format is ignored and the .vsh and .fsh are only opened; Minecraft compiles them
		// into a GL program whose attributes follow the format.
		this(name, load(resources, "core", name));
	}

	public class_5944(String name, Map<String, class_284> uniforms) {
		this.name = name;
		this.uniforms = uniforms;
	}

	public class_284 method_34582(String name) { return uniforms.get(name); }

	/**
	 * Only counts the call; Minecraft binds the program, its samplers and uniforms.
	 */
	public void method_34586() { binds++; }

	/** The uniforms of shaders/(folder)/(name).json, its .vsh and .fsh read too; IOException when a file is missing. */
	static Map<String, class_284> load(class_3300 resources, String folder, String name) throws IOException {
		class_2960 id = class_2960.parse(name);
		JsonObject json = read(resources, id, folder, ".json").getAsJsonObject();
		read(resources, class_2960.parse(json.get("vertex").getAsString()), folder, ".vsh");
		read(resources, class_2960.parse(json.get("fragment").getAsString()), folder, ".fsh");
		Map<String, class_284> uniforms = new LinkedHashMap<>();
		if (json.has("uniforms")) for (JsonElement element : json.getAsJsonArray("uniforms")) {
			JsonObject uniform = element.getAsJsonObject();
			float[] values = new float[uniform.get("count").getAsInt()];
			for (int i = 0; i < values.length && i < uniform.getAsJsonArray("values").size(); i++) values[i] = uniform.getAsJsonArray("values").get(i).getAsFloat();
			uniforms.put(uniform.get("name").getAsString(), new class_284(uniform.get("name").getAsString(), values));
		}
		return uniforms;
	}

	private static JsonElement read(class_3300 resources, class_2960 id, String folder, String extension) throws IOException {
		try (Reader reader = new InputStreamReader(resources.open(class_2960.method_60655(id.method_12836(), "shaders/" + folder + "/" + id.method_12832() + extension)), StandardCharsets.UTF_8)) {
			return extension.equals(".json") ? JsonParser.parseReader(reader) : null;
		}
	}
}
