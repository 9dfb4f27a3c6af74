package net.minecraft;

/** Stand-in for Minecraft's Camera: its position in the world; it looks down -Z. */
public final class class_4184 {
	public double x, y, z;
}
