package net.minecraft;

import java.util.Optional;

import org.joml.Matrix4f;

/** Stand-in for Minecraft's PostEffectPass: its program drawn from the in target into the out target. */
public final class class_283 {
	private final class_280 program;
	private final class_276 input, output;
	private final Matrix4f projection = new Matrix4f();

	class_283(class_280 program, class_276 input, class_276 output) {
		this.program = program; this.input = input; this.output = output;
	}

	public void method_1291(Matrix4f projection) { this.projection.set(projection); }

	public class_280 method_1295() { return program; }

	/** Sets the pass uniforms, binds the program and writes the out target. */
	public void method_1293(float time) {
		uniform("ProjMat").ifPresent(uniform -> uniform.method_1250(projection));
		uniform("InSize").ifPresent(uniform -> uniform.method_1255(input.field_1482, input.field_1481));
		uniform("OutSize").ifPresent(uniform -> uniform.method_1255(output.field_1482, output.field_1481));
		program.bind();
		output.method_1235(false);
		output.method_1230(false);
		// Counts a quad; Minecraft draws it to the out target.
		output.vertices += 4;
	}

	private Optional<class_284> uniform(String name) { return Optional.ofNullable(program.method_1271(name)); }
}
