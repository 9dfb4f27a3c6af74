package net.minecraft;

/** Stand-in for Minecraft's Identifier: a namespace and a path. */
public final class class_2960 {
	private final String namespace, path;

	private class_2960(String namespace, String path) { this.namespace = namespace; this.path = path; }

	/**
	 * No character checks; Minecraft throws for invalid ids.
	 */
	public static class_2960 method_60655(String namespace, String path) { return new class_2960(namespace, path); }
	public static class_2960 method_60656(String path) { return new class_2960("minecraft", path); }
	/** Reads "namespace:path", the namespace defaulting to minecraft. */
	public static class_2960 parse(String id) {
		int colon = id.indexOf(':');
		// ":stone" gives an empty namespace here, but minecraft in Minecraft.
		return colon < 0 ? method_60656(id) : method_60655(id.substring(0, colon), id.substring(colon + 1));
	}
	public String method_12836() { return namespace; }
	public String method_12832() { return path; }
	@Override public boolean equals(Object o) { return o instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path); }
	@Override public int hashCode() { return namespace.hashCode() * 31 + path.hashCode(); }
	@Override public String toString() { return namespace + ":" + path; }
}
