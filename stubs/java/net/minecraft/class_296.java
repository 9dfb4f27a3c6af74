package net.minecraft;

/** Stand-in for Minecraft's VertexFormatElement. */
public record class_296(String name) {
	/**
	 * Name only; Minecraft's also carries type, usage and count.
	 */
	public static final class_296 POSITION = new class_296("Position");
	public static final class_296 field_52108 = new class_296("Color");
	public static final class_296 field_52109 = new class_296("UV0");
	public static final class_296 OVERLAY = new class_296("UV1");
	public static final class_296 LIGHT = new class_296("UV2");
	public static final class_296 NORMAL = new class_296("Normal");
}
