package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's Screen: a title, the widgets added as children, opened and closed by the client. */
public abstract class class_437 implements class_364 {
	protected final class_2561 field_22785;
	protected class_310 field_22787;
	protected class_327 field_22793;
	public int field_22789, field_22790;
	public final List<class_339> children = new ArrayList<>();

	protected class_437(class_2561 title) { this.field_22785 = title; }

	/** Called by the client when the screen is opened or resized. */
	public final void init(class_310 client, int width, int height) {
		field_22787 = client;
		field_22793 = client.textRenderer;
		field_22789 = width;
		field_22790 = height;
		method_37067();
		method_25426();
	}

	protected void method_25426() {}

	protected <T extends class_364> T method_37063(T child) {
		// Other children throw here; Minecraft takes any drawable, selectable element.
		children.add((class_339) child);
		return child;
	}

	protected void method_37067() { children.clear(); }

	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		for (class_339 child : children) child.method_25394(context, mouseX, mouseY, delta);
	}

	public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {}

	public void method_25419() { field_22787.method_1507(null); }

	public void method_25432() {}
}
