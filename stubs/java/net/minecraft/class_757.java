package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import org.joml.Matrix4f;

/** Stand-in for Minecraft's GameRenderer: renders the first-person hands with their own projection. */
public class class_757 {
	private final class_310 client;
	public final class_759 heldItemRenderer = new class_759();

	public class_757(class_310 client) { this.client = client; }

	public void method_3172(class_4184 camera, float tickDelta, Matrix4f position) {
		// Always a 70-degree field of view, unlike Minecraft, which computes it from the camera
		// and options.
		RenderSystem.setProjectionMatrix(client.projection(70.0F), RenderSystem.getVertexSorting());
		RenderSystem.getModelViewStack().identity();
		RenderSystem.applyModelViewMatrix();
		heldItemRenderer.method_22976(tickDelta, new class_4587(), new class_4597.class_4598(), client.player, 0xf000f0);
	}
}
