/*
 * Keeps matrices and shader in plain statics and sets GL state directly, with none of Blaze3D's
 * render-thread checks or state caching.
 */
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;

import java.util.function.Supplier;

import net.minecraft.class_2960;
import net.minecraft.class_5944;
import net.minecraft.class_8251;

import org.joml.Matrix4f;
import org.joml.Matrix4fStack;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;

/** Stand-in for Blaze3D's RenderSystem: keeps the matrices, shader and texture, and sets GL state in GL itself. */
public final class RenderSystem {
	private static final Matrix4f projection = new Matrix4f();
	private static final Matrix4f modelView = new Matrix4f();
	private static final Matrix4fStack modelViewStack = new Matrix4fStack(16);
	private static class_8251 vertexSorting = new class_8251() {};
	private static Supplier<class_5944> shader = () -> null;
	public static class_2960 shaderTexture;

	private RenderSystem() {}

	public static Matrix4f getProjectionMatrix() { return projection; }
	public static void setProjectionMatrix(Matrix4f matrix, class_8251 sorting) { projection.set(matrix); vertexSorting = sorting; }
	public static class_8251 getVertexSorting() { return vertexSorting; }
	public static Matrix4f getModelViewMatrix() { return modelView; }
	public static Matrix4fStack getModelViewStack() { return modelViewStack; }
	public static void applyModelViewMatrix() { modelView.set(modelViewStack); }
	/**
	 * Stores the supplier and calls it on every getShader, unlike Blaze3D, which calls it once in
	 * setShader and keeps the program.
	 */
	public static void setShader(Supplier<class_5944> program) { shader = program; }
	public static class_5944 getShader() { return shader.get(); }

	public static void colorMask(boolean red, boolean green, boolean blue, boolean alpha) { GL11.glColorMask(red, green, blue, alpha); }
	public static void depthMask(boolean mask) { GL11.glDepthMask(mask); }
	public static void depthFunc(int function) { GL11.glDepthFunc(function); }
	public static void enableDepthTest() { GL11.glEnable(GL11.GL_DEPTH_TEST); }
	public static void enableBlend() { GL11.glEnable(GL11.GL_BLEND); }
	public static void disableBlend() { GL11.glDisable(GL11.GL_BLEND); }
	public static void defaultBlendFunc() {
		blendFuncSeparate(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA, GlStateManager.class_4535.ONE, GlStateManager.class_4534.ZERO);
	}
	public static void blendFuncSeparate(GlStateManager.class_4535 srcColor, GlStateManager.class_4534 dstColor, GlStateManager.class_4535 srcAlpha, GlStateManager.class_4534 dstAlpha) {
		GL14.glBlendFuncSeparate(srcColor.value, dstColor.value, srcAlpha.value, dstAlpha.value);
	}
	public static void enableScissor(int x, int y, int width, int height) { GL11.glEnable(GL11.GL_SCISSOR_TEST); GL11.glScissor(x, y, width, height); }
	public static void disableScissor() { GL11.glDisable(GL11.GL_SCISSOR_TEST); }
	public static void viewport(int x, int y, int width, int height) { GL11.glViewport(x, y, width, height); }
}
