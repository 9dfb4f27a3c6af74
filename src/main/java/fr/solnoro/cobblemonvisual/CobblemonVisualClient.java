/*
 * Client entry point that loads the contour settings into the shared static CONFIG, registers the
 * mask core shader, and binds a key (O by default) that opens the settings screen. A shader
 * registration failure only disables the mask through ContourPipeline. The tick handler checks the
 * key at the end of every client tick and passes the current screen to the settings screen as its
 * parent.
 */
package fr.solnoro.cobblemonvisual;

import java.io.IOException;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.CoreShaderRegistrationCallback;
import net.minecraft.class_290;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CobblemonVisualClient implements ClientModInitializer {
	public static final String MOD_ID = "cobblemon_visual";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
	/**
	 * Null until onInitializeClient runs; ContourColorResolver reads it statically, so resolving
	 * before initialisation fails.
	 */
	public static ContourConfig CONFIG;
	private static class_304 openConfig;

	@Override
	public void onInitializeClient() {
		CONFIG = ContourConfig.load();
		CoreShaderRegistrationCallback.EVENT.register(context -> {
			try {
				context.register(class_2960.method_60656("cobblemon_visual_mask"), class_290.field_1575, ContourPipeline::setMaskProgram);
			} catch (IOException | RuntimeException error) {
				// A broken optional shader must not prevent Minecraft from starting.
				ContourPipeline.disableMask(error);
			}
		});
		openConfig = KeyBindingHelper.registerKeyBinding(new class_304("key.cobblemon_visual.open_config", class_3675.class_307.field_1668, GLFW.GLFW_KEY_O, "key.categories.cobblemon_visual"));
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// Looping instead of a single check consumes every pending result of method_1436
			// within one tick.
			while (openConfig.method_1436()) {
				client.method_1507(new ContourConfigScreen(client.field_1755));
			}
		});
		LOGGER.info("Cobblemon Visual initialized. Independent contour shader ready.");
	}
}
