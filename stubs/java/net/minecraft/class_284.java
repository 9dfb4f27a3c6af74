package net.minecraft;

import org.joml.Matrix4f;

/** Stand-in for Minecraft's GlUniform: keeps the values it was set to. */
public final class class_284 {
	public final String name;
	public final float[] values;

	public class_284(String name, float[] values) { this.name = name; this.values = values; }

	/**
	 * Stores values only; Minecraft's also marks them for upload to GL.
	 */
	public void method_1251(float value) { values[0] = value; }
	public void method_1255(float first, float second) { values[0] = first; values[1] = second; }
	public void method_35657(float first, float second, float third, float fourth) {
		values[0] = first; values[1] = second; values[2] = third; values[3] = fourth;
	}
	public void method_1250(Matrix4f matrix) { matrix.get(values); }
}
