package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.CoreShaderRegistrationCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.irisshaders.iris.Iris;

import org.joml.Matrix4f;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;

/**
 * Stand-in for Minecraft's MinecraftClient: a GLFW window with a GL context, the client entrypoints, a resource load,
 * a world of entities seen from the player's eyes, and the game loop (input, tick, world, hands, screen).
 */
public class class_310 {
	/**
	 * Fixed false here; in Minecraft it is true on macOS.
	 */
	public static final boolean field_1703 = false;
	private static final class_1299<class_746> PLAYER = class_2378.method_10230(class_7923.field_41177, class_2960.method_60656("player"), new class_1299<>());
	private static class_310 instance;
	public class_437 field_1755;
	public final class_327 textRenderer = new class_327();
	public final List<class_1297> entities = new ArrayList<>();
	public class_746 player;
	public final class_4184 camera = new class_4184();
	public final class_761 worldRenderer = new class_761(this);
	public final class_757 gameRenderer = new class_757(this);
	private final class_3300 resourceManager = new class_3300();
	private final class_1060 textureManager = new class_1060();
	private final class_765 lightmap = new class_765();
	private final class_276 framebuffer;
	private final long window;
	/** What the screen drew in the last frame. */
	public class_332 lastFrame;

	public class_310() {
		instance = this;
		if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW could not start");
		GLFW.glfwWindowHint(GLFW.GLFW_CONTEXT_VERSION_MAJOR, 3);
		GLFW.glfwWindowHint(GLFW.GLFW_CONTEXT_VERSION_MINOR, 2);
		GLFW.glfwWindowHint(GLFW.GLFW_OPENGL_PROFILE, GLFW.GLFW_OPENGL_CORE_PROFILE);
		GLFW.glfwWindowHint(GLFW.GLFW_OPENGL_FORWARD_COMPAT, GLFW.GLFW_TRUE);
		window = GLFW.glfwCreateWindow(854, 480, "Minecraft 1.21.1", 0, 0);
		if (window == 0) throw new IllegalStateException("No window");
		GLFW.glfwMakeContextCurrent(window);
		GL.createCapabilities();
		GLFW.glfwSetKeyCallback(window, (handle, key, scancode, action, mods) -> { if (action == GLFW.GLFW_PRESS) class_304.onKeyPressed(key); });
		GLFW.glfwSetScrollCallback(window, (handle, horizontal, vertical) -> onScroll(horizontal, vertical));
		int[] width = new int[1], height = new int[1];
		GLFW.glfwGetFramebufferSize(window, width, height);
		framebuffer = new class_276(width[0], height[0]);
		for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) mod.onInitializeClient();
		reloadResources();
		setWorld();
	}

	public static class_310 method_1551() { return instance; }

	/** The resource load: core shaders are registered and loaded. */
	public void reloadResources() {
		try {
			CoreShaderRegistrationCallback.EVENT.invoker().registerShaders((id, format, loaded) -> loaded.accept(new class_5944(resourceManager, id.toString(), format)));
		} catch (IOException error) {
			throw new UncheckedIOException(error);
		}
	}

	/** Joins an empty world with the player at the origin; the world renderer reloads. */
	public void setWorld() {
		entities.clear();
		player = new class_746(PLAYER);
		worldRenderer.method_3279();
	}

	/**
	 * A null screen just closes here; Minecraft opens the title screen when no world is loaded.
	 */
	public void method_1507(class_437 screen) {
		if (field_1755 != null) field_1755.method_25432();
		field_1755 = screen;
		// GUI scale 2, as Minecraft picks for this window.
		if (screen != null) screen.init(this, framebuffer.field_1482 / 2, framebuffer.field_1481 / 2);
	}

	/**
	 * Always passes 0, 0 as the mouse position and does nothing without a screen; Minecraft passes
	 * the scaled cursor position and otherwise scrolls the hotbar.
	 */
	public void onScroll(double horizontal, double vertical) {
		if (field_1755 != null) field_1755.method_25401(0, 0, horizontal, vertical);
	}

	public class_1297 method_1560() { return player; }
	public class_276 method_1522() { return framebuffer; }
	public class_1060 method_1531() { return textureManager; }
	public class_3300 method_1478() { return resourceManager; }

	public Matrix4f projection(float fov) {
		// Far plane fixed at 1024 here; Minecraft uses four times the view distance in blocks.
		return new Matrix4f().perspective((float) Math.toRadians(fov), (float) framebuffer.field_1482 / framebuffer.field_1481, 0.05F, 1024.0F);
	}

	/** Runs frames until the window closes, or the given number of them when it is above 0. */
	public void run(int frames) {
		for (int frame = 0; !GLFW.glfwWindowShouldClose(window) && (frames <= 0 || frame < frames); frame++) frame();
	}

	public void frame() {
		GLFW.glfwPollEvents();
		// One tick per frame here, while Minecraft runs 20 ticks a second whatever the frame rate.
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
		framebuffer.method_1235(true);
		framebuffer.method_1230(field_1703);
		camera.x = player.x;
		camera.y = player.y + 1.62;
		camera.z = player.z;
		Matrix4f position = new Matrix4f();
		worldRenderer.method_22710(ignoreFreeze -> 1.0F, false, camera, gameRenderer, lightmap, position, projection(70.0F));
		if (Iris.getPipelineManager().getPipelineNullable() == null) gameRenderer.method_3172(camera, 1.0F, position);
		if (field_1755 != null) field_1755.method_25394(lastFrame = new class_332(), 0, 0, 1.0F);
		GLFW.glfwSwapBuffers(window);
	}

	public void close() {
		GLFW.glfwDestroyWindow(window);
		GLFW.glfwTerminate();
	}
}
