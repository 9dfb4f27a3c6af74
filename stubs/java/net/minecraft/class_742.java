package net.minecraft;

/** Stand-in for Minecraft's AbstractClientPlayerEntity. */
public class class_742 extends class_1657 {
	public class_742(class_1299<?> type, double x, double y, double z) { super(type, x, y, z); }
}
