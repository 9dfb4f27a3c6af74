package net.minecraft;

/** Stand-in for Minecraft's Tooltip: the text shown on hover. */
public final class class_7919 {
	public final class_2561 text;

	private class_7919(class_2561 text) { this.text = text; }

	public static class_7919 method_47407(class_2561 text) { return new class_7919(text); }
}
