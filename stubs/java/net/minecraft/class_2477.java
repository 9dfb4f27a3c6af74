package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's Language: en_us translations of every assets/(namespace)/lang/en_us.json on the class path. */
public final class class_2477 {
	private static Map<String, String> translations;

	private class_2477() {}

	/** The key's translation formatted with the arguments (texts as their strings), or the key itself. */
	static String translate(String key, Object[] args) {
		String format = translations().get(key);
		if (format == null) return key;
		Object[] values = new Object[args.length];
		for (int i = 0; i < args.length; i++) values[i] = args[i] instanceof class_2561 text ? text.getString() : String.valueOf(args[i]);
		// Minecraft parses only %s, %n$s and %% here; String.format takes any Java format and
		// throws on a bad one.
		return String.format(format, values);
	}

	private static synchronized Map<String, String> translations() {
		if (translations != null) return translations;
		translations = new HashMap<>();
		for (String namespace : class_3300.namespaces()) {
			try {
				// Minecraft also reads resource packs and the chosen language.
				Enumeration<URL> files = class_2477.class.getClassLoader().getResources("assets/" + namespace + "/lang/en_us.json");
				while (files.hasMoreElements()) {
					try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
						new Gson().fromJson(reader, JsonObject.class).entrySet().forEach(e -> translations.put(e.getKey(), e.getValue().getAsString()));
					}
				}
			} catch (IOException error) {
				throw new UncheckedIOException(error);
			}
		}
		return translations;
	}
}
