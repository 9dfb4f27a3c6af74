package net.minecraft;

import java.util.List;

/** Stand-in for Minecraft's VertexFormat: its elements. */
public final class class_293 {
	/**
	 * Elements only; Minecraft's also has sizes and offsets.
	 */
	private final List<class_296> elements;

	public class_293(class_296... elements) { this.elements = List.of(elements); }

	public boolean method_60836(class_296 element) { return elements.contains(element); }

	/** DrawMode. */
	public enum class_5596 { QUADS, TRIANGLES }
}
