package net.minecraft;

/** Stand-in for Minecraft's ClickableWidget: bounds, message, tooltip, active and visible. */
public abstract class class_339 implements class_364 {
	private final int x, y, width, height;
	private class_2561 message;
	public class_7919 tooltip;
	public boolean field_22763 = true, field_22764 = true;

	protected class_339(int x, int y, int width, int height, class_2561 message) {
		this.x = x; this.y = y; this.width = width; this.height = height; this.message = message;
	}

	public int method_46427() { return y; }
	public int method_25364() { return height; }
	public class_2561 getMessage() { return message; }
	public void method_25355(class_2561 message) { this.message = message; }
	public void method_47400(class_7919 tooltip) { this.tooltip = tooltip; }

	/** What a click on the widget does. */
	public abstract void onPress();

	/**
	 * Draws just the message at the top edge; Minecraft draws the widget too.
	 */
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		if (field_22764) context.method_27534(null, message, x + width / 2, y, 0xffffff);
	}
}
