package net.minecraft;

/** Stand-in for Minecraft's TextureManager: only passed along here. */
public class class_1060 {
}
