package net.minecraft;

/** Stand-in for Minecraft's InputUtil. */
public final class class_3675 {
	private class_3675() {}

	/** Type: keyboard key, scan code or mouse button. */
	public enum class_307 { field_1668, field_1671, field_1672 }
}
