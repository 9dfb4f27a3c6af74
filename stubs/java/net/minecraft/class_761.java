package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import net.irisshaders.iris.Iris;
import net.irisshaders.iris.layer.OuterWrappedRenderType;
import net.irisshaders.iris.pipeline.IrisRenderingPipeline;
import net.irisshaders.iris.shadows.ShadowRenderingState;

import org.joml.Matrix4f;

/** Stand-in for Minecraft's WorldRenderer: draws each entity of the world as the box around it. */
public class class_761 {
	private final class_310 client;

	public class_761(class_310 client) { this.client = client; }

	/**
	 * Outline and lightmap go unused here; Minecraft uses them for entity outlines and lighting.
	 */
	public void method_22710(class_9779 ticks, boolean outline, class_4184 camera, class_757 renderer, class_765 lightmap, Matrix4f position, Matrix4f projection) {
		RenderSystem.getModelViewStack().set(position);
		RenderSystem.applyModelViewMatrix();
		RenderSystem.setProjectionMatrix(projection, RenderSystem.getVertexSorting());
		IrisRenderingPipeline pack = Iris.getPipelineManager().getPipelineNullable();
		float tickDelta = ticks.method_60637(false);
		if (pack != null) {
			// The shader pack's shadow pass draws the entities into its shadow map first.
			class_276 main = class_276.written();
			pack.shadowMap.method_1235(true);
			ShadowRenderingState.rendering = true;
			renderEntities(camera, tickDelta);
			ShadowRenderingState.rendering = false;
			main.method_1235(true);
		}
		renderEntities(camera, tickDelta);
		// A shader pack draws the first-person hands inside the world render.
		if (pack != null) renderer.method_3172(camera, tickDelta, position);
	}

	private void renderEntities(class_4184 camera, float tickDelta) {
		class_4597.class_4598 consumers = new class_4597.class_4598();
		for (class_1297 entity : client.entities) method_22977(entity, camera.x, camera.y, camera.z, tickDelta, new class_4587(), consumers);
		consumers.draw();
	}

	/** Emits the entity's box, relative to the camera, through the entity layer of its texture. */
	public void method_22977(class_1297 entity, double cameraX, double cameraY, double cameraZ, float tickDelta, class_4587 matrices, class_4597 consumers) {
		// tickDelta and matrices go unused here; Minecraft interpolates the position by tickDelta.
		class_1921 layer = entity instanceof class_1542 item ? itemLayer(item.method_6983())
				: class_1921.entity("entity_cutout", texture(class_7923.field_41177.method_10221(entity.method_5864()), "entity"));
		// A shader pack wraps each entity layer in its own.
		class_4588 buffer = consumers.getBuffer(Iris.getPipelineManager().getPipelineNullable() == null ? layer : OuterWrappedRenderType.wrap(layer));
		float x = (float) (entity.x - cameraX), y = (float) (entity.y - cameraY), z = (float) (entity.z - cameraZ), half = entity.width / 2;
		quad(buffer, x - half, y, x + half, y + entity.height, z + half, 0xf000f0);
		quad(buffer, x - half, y, x + half, y + entity.height, z - half, 0xf000f0);
	}

	/** The renderer reload: the host runs it when a world is set. */
	public void method_3279() {}

	/** The layer items are drawn with, in the world and in the hands. */
	static class_1921 itemLayer(class_1799 stack) {
		return class_1921.entity("item_entity_translucent_cull", texture(class_7923.field_41178.method_10221(stack.method_7909()), "item"));
	}

	private static class_2960 texture(class_2960 id, String folder) {
		return class_2960.method_60655(id.method_12836(), "textures/" + folder + "/" + id.method_12832() + ".png");
	}

	/** Four vertices of the rectangle from (x1, y1) to (x2, y2) at depth z, in the entity vertex format. */
	static void quad(class_4588 buffer, float x1, float y1, float x2, float y2, float z, int light) {
		float[][] corners = {{x1, y1}, {x2, y1}, {x2, y2}, {x1, y2}};
		for (float[] corner : corners) buffer.method_22912(corner[0], corner[1], z).method_1336(255, 255, 255, 255)
				.method_22913(corner[0] == x1 ? 0 : 1, corner[1] == y1 ? 1 : 0).method_60796(0, 10).method_22921(light & 0xffff, light >> 16).method_22914(0, 0, 1);
	}
}
