package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's BufferBuilder: keeps each vertex as x, y, z, red, green, blue, alpha. */
public final class class_287 implements class_4588 {
	private List<float[]> vertices = new ArrayList<>();

	public class_287(class_9799 allocator, class_293.class_5596 mode, class_293 format) {}

	@Override public class_4588 method_22912(float x, float y, float z) { vertices.add(new float[] {x, y, z, 255, 255, 255, 255}); return this; }
	@Override public class_4588 method_1336(int red, int green, int blue, int alpha) {
		float[] last = vertices.getLast();
		last[3] = red; last[4] = green; last[5] = blue; last[6] = alpha;
		return this;
	}
	/**
	 * Ignored here; Minecraft writes texture, overlay, light and normal.
	 */
	@Override public class_4588 method_22913(float u, float v) { return this; }
	@Override public class_4588 method_60796(int u, int v) { return this; }
	@Override public class_4588 method_22921(int u, int v) { return this; }
	@Override public class_4588 method_22914(float x, float y, float z) { return this; }

	/** The vertices built so far, or null when there are none; the builder starts over. */
	public class_9801 method_60794() {
		if (vertices.isEmpty()) return null;
		class_9801 built = new class_9801(vertices);
		vertices = new ArrayList<>();
		return built;
	}
}
