package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL30;

/**
 * Stand-in for Minecraft's Framebuffer: a GL framebuffer with colour and depth textures. Nothing is drawn; it keeps what
 * was written to it since its last clear: the vertices, the programs they were drawn with, and the framebuffers drawn onto it.
 */
public class class_276 {
	private static final Map<Integer, class_276> BY_ID = new HashMap<>();
	public int field_1482, field_1481;
	private final int id = GL30.glGenFramebuffers(), color = GL11.glGenTextures(), depth = GL11.glGenTextures();
	public int vertices;
	public final List<class_5944> programs = new ArrayList<>();
	public final List<class_276> drawn = new ArrayList<>();
	public final List<float[]> received = new ArrayList<>();

	public class_276(int width, int height) {
		BY_ID.put(id, this);
		resize(width, height);
	}

	/** The framebuffer GL is drawing into, or null for the window's own. */
	public static class_276 written() { return BY_ID.get(GL11.glGetInteger(GL30.GL_DRAW_FRAMEBUFFER_BINDING)); }

	/**
	 * Only the size changes here; Minecraft also remakes the colour and depth textures.
	 */
	public void resize(int width, int height) { field_1482 = width; field_1481 = height; }

	public void method_1235(boolean viewport) {
		GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, id);
		if (viewport) GL11.glViewport(0, 0, field_1482, field_1481);
	}

	public void method_1230(boolean mac) {
		vertices = 0;
		programs.clear();
		drawn.clear();
		received.clear();
	}

	/** Draws this framebuffer's colour onto the one being written. */
	public void method_22594(int width, int height, boolean disableBlend) {
		class_276 target = written();
		if (target != null) target.drawn.add(this);
	}

	void receive(List<float[]> vertices, class_5944 program) {
		this.vertices += vertices.size();
		received.addAll(vertices);
		if (program != null) programs.add(program);
	}

	public int method_30277() { return color; }
	public int method_30278() { return depth; }
}
