/*
 * Calls GL directly, without the state cache Blaze3D's GlStateManager uses to skip redundant
 * binds.
 */
package com.mojang.blaze3d.platform;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL30;

/** Stand-in for Blaze3D's GlStateManager: the GL calls the mod makes, straight to GL. */
public final class GlStateManager {
	private GlStateManager() {}

	public static void _bindTexture(int texture) { GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture); }
	public static void _glBindFramebuffer(int target, int framebuffer) { GL30.glBindFramebuffer(target, framebuffer); }

	/** SrcFactor. */
	public enum class_4535 {
		ZERO(GL11.GL_ZERO), ONE(GL11.GL_ONE), SRC_ALPHA(GL11.GL_SRC_ALPHA), ONE_MINUS_SRC_ALPHA(GL11.GL_ONE_MINUS_SRC_ALPHA);

		public final int value;

		class_4535(int value) { this.value = value; }
	}

	/** DstFactor. */
	public enum class_4534 {
		ZERO(GL11.GL_ZERO), ONE(GL11.GL_ONE), SRC_ALPHA(GL11.GL_SRC_ALPHA), ONE_MINUS_SRC_ALPHA(GL11.GL_ONE_MINUS_SRC_ALPHA);

		public final int value;

		class_4534(int value) { this.value = value; }
	}
}
