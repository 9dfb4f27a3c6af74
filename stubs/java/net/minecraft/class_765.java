package net.minecraft;

/** Stand-in for Minecraft's LightmapTextureManager: only passed along here. */
public class class_765 {
}
