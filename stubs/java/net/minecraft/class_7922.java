package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Map;

/** Stand-in for Minecraft's DefaultedRegistry: unknown values read as the default id. */
public class class_7922<T> implements class_2378<T> {
	private final Map<T, class_2960> ids = new IdentityHashMap<>();
	private final class_2960 defaultId;

	public class_7922(class_2960 defaultId) { this.defaultId = defaultId; }

	@Override public class_2960 method_10221(T value) { return ids.getOrDefault(value, defaultId); }
	@Override public void add(class_2960 id, T value) { ids.put(value, id); }
}
