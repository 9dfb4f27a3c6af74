package net.minecraft;

/** Stand-in for Minecraft's EntityType; its id lives in the entity type registry. */
public final class class_1299<T extends class_1297> {
}
