package net.minecraft;

/** Stand-in for Minecraft's VertexConsumers. */
public final class class_4720 {
	private class_4720() {}

	/** A consumer that hands every call to both. */
	public static class_4588 method_24037(class_4588 first, class_4588 second) {
		// Same consumer twice passes here; Minecraft rejects it.
		return new class_4588() {
			public class_4588 method_22912(float x, float y, float z) { first.method_22912(x, y, z); second.method_22912(x, y, z); return this; }
			public class_4588 method_1336(int r, int g, int b, int a) { first.method_1336(r, g, b, a); second.method_1336(r, g, b, a); return this; }
			public class_4588 method_22913(float u, float v) { first.method_22913(u, v); second.method_22913(u, v); return this; }
			public class_4588 method_60796(int u, int v) { first.method_60796(u, v); second.method_60796(u, v); return this; }
			public class_4588 method_22921(int u, int v) { first.method_22921(u, v); second.method_22921(u, v); return this; }
			public class_4588 method_22914(float x, float y, float z) { first.method_22914(x, y, z); second.method_22914(x, y, z); return this; }
		};
	}
}
