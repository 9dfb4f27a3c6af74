package net.minecraft;

/** Stand-in for Minecraft's VertexSorting: only passed along here. */
public interface class_8251 {
}
