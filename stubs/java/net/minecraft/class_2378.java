package net.minecraft;

/** Stand-in for Minecraft's Registry: ids of registered values. */
public interface class_2378<T> {
	class_2960 method_10221(T value);

	void add(class_2960 id, T value);

	/** Registry.register: stores the value under the id and returns it. */
	static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
		registry.add(id, value);
		return value;
	}
}
