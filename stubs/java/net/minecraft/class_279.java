package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joml.Matrix4f;

/** Stand-in for Minecraft's PostEffectProcessor: the targets and passes of a post effect JSON. */
public class class_279 implements AutoCloseable {
	/** Every processor made, for checks. */
	public static final List<class_279> made = new ArrayList<>();
	private final List<class_283> field_1497 = new ArrayList<>();
	private final Map<String, class_276> targets = new HashMap<>();
	private final List<String> fixedSize = new ArrayList<>();

	public class_279(class_1060 textures, class_3300 resources, class_276 main, class_2960 id) throws IOException, JsonSyntaxException {
		JsonObject json;
		try (Reader reader = new InputStreamReader(resources.open(id), StandardCharsets.UTF_8)) {
			json = JsonParser.parseReader(reader).getAsJsonObject();
		}
		made.add(this);
		targets.put("minecraft:main", main);
		for (JsonElement target : json.getAsJsonArray("targets")) {
			if (target.isJsonPrimitive()) targets.put(target.getAsString(), new class_276(main.field_1482, main.field_1481));
			else {
				JsonObject sized = target.getAsJsonObject();
				targets.put(sized.get("name").getAsString(), new class_276(sized.get("width").getAsInt(), sized.get("height").getAsInt()));
				fixedSize.add(sized.get("name").getAsString());
			}
		}
		for (JsonElement element : json.getAsJsonArray("passes")) {
			JsonObject pass = element.getAsJsonObject();
			// Each auxiliary target must exist, its depth named as target:depth.
			if (pass.has("auxtargets")) for (JsonElement aux : pass.getAsJsonArray("auxtargets")) target(aux.getAsJsonObject().get("id").getAsString().replaceFirst(":depth$", ""));
			// Minecraft also lets an aux target name a texture under textures/effect and applies
			// each pass's uniforms; this stub does neither.
			field_1497.add(new class_283(new class_280(resources, pass.get("name").getAsString()), target(pass.get("intarget").getAsString()), target(pass.get("outtarget").getAsString())));
		}
	}

	private class_276 target(String name) {
		class_276 target = targets.get(name);
		if (target == null) throw new JsonSyntaxException("Unknown target " + name);
		return target;
	}

	public class_276 method_1264(String name) { return targets.get(name); }

	/** Resizes every target not given a size to the new screen size and points each pass's projection at it. */
	public void method_1259(int width, int height) {
		targets.forEach((name, target) -> { if (!name.equals("minecraft:main") && !fixedSize.contains(name)) target.resize(width, height); });
		for (class_283 pass : field_1497) pass.method_1291(new Matrix4f().setOrtho(0.0F, width, 0.0F, height, 0.1F, 1000.0F));
	}

	/**
	 * Minecraft also deletes the targets' framebuffers on close; here only the passes are closed.
	 */
	@Override public void close() { field_1497.forEach(pass -> pass.method_1295().close()); }
}
