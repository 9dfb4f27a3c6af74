package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.HashMap;
import java.util.Map;

import net.irisshaders.iris.Iris;
import net.irisshaders.iris.pipeline.IrisRenderingPipeline;

/** Stand-in for Minecraft's RenderLayer: a vertex format, a draw mode and the phases run around each draw. */
public abstract class class_1921 extends class_4668 {
	private static final Map<String, class_1921> ENTITY_LAYERS = new HashMap<>();
	private final class_293 format;
	private final class_293.class_5596 mode;

	public class_1921(String name, class_293 format, class_293.class_5596 mode, int bufferSize, boolean crumbling, boolean translucent, Runnable begin, Runnable end) {
		super(name, begin, end);
		this.format = format; this.mode = mode;
	}

	/** The layer named name drawing the texture with the entity program, made once. */
	public static class_1921 entity(String name, class_2960 texture) {
		return ENTITY_LAYERS.computeIfAbsent(name + texture, key -> new class_4687(name, class_290.ENTITY, class_293.class_5596.QUADS,
				new class_4688(new class_4683(texture), new class_4671(!name.contains("no_cull")), new class_5942(() -> null))));
	}

	public class_293 method_23031() { return format; }
	public class_293.class_5596 method_23033() { return mode; }
	public boolean method_24295() { return false; }

	/** Runs the setup, binds the current program, counts the vertices into the framebuffer being written, then tears down. */
	public void method_60895(class_9801 buffer) {
		method_23516();
		IrisRenderingPipeline pack = Iris.getPipelineManager().getPipelineNullable();
		class_5944 program = pack != null && pack.shouldOverrideShaders() ? pack.program : RenderSystem.getShader();
		if (program != null) program.method_34586();
		class_276 target = class_276.written();
		if (target != null) target.receive(buffer.vertices(), program);
		method_23518();
		buffer.close();
	}

	/** MultiPhase: a layer made of its phases. */
	public static final class class_4687 extends class_1921 {
		private final class_4688 field_21403;

		class_4687(String name, class_293 format, class_293.class_5596 mode, class_4688 phases) {
			super(name, format, mode, 256, false, false, phases::begin, phases::end);
			this.field_21403 = phases;
		}
	}

	/** MultiPhaseParameters: the texture, cull and program phases of a layer. */
	public static final class class_4688 {
		private final class_4668.class_5939 field_21406;
		private final class_4668.class_4671 field_21412;
		private final class_4668.class_5942 program;

		class_4688(class_4668.class_5939 texture, class_4668.class_4671 cull, class_4668.class_5942 program) {
			this.field_21406 = texture; this.field_21412 = cull; this.program = program;
		}

		void begin() { program.method_23516(); field_21406.method_23516(); field_21412.method_23516(); }
		void end() { field_21412.method_23518(); field_21406.method_23518(); program.method_23518(); }
	}
}
