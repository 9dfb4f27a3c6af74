package net.minecraft;

/** Stand-in for Minecraft's Element: what receives input. */
public interface class_364 {
	default boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) { return false; }
}
