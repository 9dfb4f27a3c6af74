package net.minecraft;

import java.util.List;

/** Stand-in for Minecraft's BuiltBuffer: the vertices of one draw. */
public record class_9801(List<float[]> vertices) implements AutoCloseable {
	/**
	 * Releases nothing here, unlike Minecraft.
	 */
	@Override public void close() {}
}
