package net.minecraft;

import java.io.IOException;
import java.util.Map;

/** Stand-in for Minecraft's JsonEffectShaderProgram: a post pass program read from shaders/program/(name).json. */
public final class class_280 implements AutoCloseable {
	public final String name;
	public final Map<String, class_284> uniforms;
	public int binds;

	public class_280(class_3300 resources, String name) throws IOException {
		this.name = name;
		this.uniforms = class_5944.load(resources, "program", name);
	}

	public class_284 method_1271(String name) { return uniforms.get(name); }

	/**
	 * Only counts calls; Minecraft's binds the GL program.
	 */
	public void bind() { binds++; }

	@Override public void close() {}
}
