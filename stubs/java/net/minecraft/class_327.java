package net.minecraft;

/** Stand-in for Minecraft's TextRenderer: every character is 6 pixels wide. */
public final class class_327 {
	public static final int CHAR_WIDTH = 6;

	public String method_27523(String text, int width) {
		return text.length() * CHAR_WIDTH <= width ? text : text.substring(0, Math.max(0, width / CHAR_WIDTH));
	}
}
