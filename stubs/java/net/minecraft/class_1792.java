package net.minecraft;

/** Stand-in for Minecraft's Item; its id lives in the item registry. */
public class class_1792 {
}
