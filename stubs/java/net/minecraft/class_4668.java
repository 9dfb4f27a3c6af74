package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Optional;
import java.util.function.Supplier;

import org.lwjgl.opengl.GL11;

/** Stand-in for Minecraft's RenderPhase: a named piece of GL state set up before a draw and torn down after. */
public abstract class class_4668 {
	protected final String field_21363;
	private final Runnable begin, end;
	/**
	 * Ending does nothing here; Minecraft turns the depth test off again.
	 */
	public static final class_4672 field_21348 = new class_4672("depth_test", () -> { RenderSystem.enableDepthTest(); RenderSystem.depthFunc(GL11.GL_LEQUAL); }, () -> {});
	public static final class_4686 field_21349 = new class_4686("write_mask_state", () -> { RenderSystem.colorMask(true, true, true, true); RenderSystem.depthMask(true); }, () -> {});
	public static final class_4685 field_21364 = new class_4685("no_transparency", RenderSystem::disableBlend, () -> {});

	protected class_4668(String name, Runnable begin, Runnable end) {
		this.field_21363 = name; this.begin = begin; this.end = end;
	}

	public void method_23516() { begin.run(); }
	public void method_23518() { end.run(); }

	/** DepthTest. */
	public static class class_4672 extends class_4668 {
		class_4672(String name, Runnable begin, Runnable end) { super(name, begin, end); }
	}

	/** WriteMaskState. */
	public static class class_4686 extends class_4668 {
		class_4686(String name, Runnable begin, Runnable end) { super(name, begin, end); }
	}

	/** Transparency. */
	public static class class_4685 extends class_4668 {
		class_4685(String name, Runnable begin, Runnable end) { super(name, begin, end); }
	}

	/** Cull: face culling on or off. */
	public static class class_4671 extends class_4668 {
		public class_4671(boolean cull) {
			super("cull", () -> { if (!cull) GL11.glDisable(GL11.GL_CULL_FACE); }, () -> { if (!cull) GL11.glEnable(GL11.GL_CULL_FACE); });
		}
	}

	/** TextureBase: binds nothing and names no texture. */
	public static class class_5939 extends class_4668 {
		public class_5939(Runnable begin, Runnable end) { super("texture", begin, end); }

		protected Optional<class_2960> method_23564() { return Optional.empty(); }
	}

	/** Texture: a texture phase naming its texture, which it binds as the shader's texture. */
	public static class class_4683 extends class_5939 {
		private final class_2960 id;

		public class_4683(class_2960 id) {
			super(() -> RenderSystem.shaderTexture = id, () -> {});
			this.id = id;
		}

		@Override protected Optional<class_2960> method_23564() { return Optional.of(id); }
	}

	/** ShaderProgram: makes its program the current shader. */
	public static class class_5942 extends class_4668 {
		public class_5942(Supplier<class_5944> program) { super("shader", () -> RenderSystem.setShader(program), () -> {}); }
	}
}
