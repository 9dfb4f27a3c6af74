package net.minecraft;

/** Stand-in for Minecraft's MatrixStack: only passed along here. */
public class class_4587 {
}
