package net.minecraft;

/** Stand-in for Minecraft's VertexFormats. */
public final class class_290 {
	public static final class_293 field_1575 = new class_293(class_296.POSITION, class_296.field_52109, class_296.field_52108);
	public static final class_293 ENTITY = new class_293(class_296.POSITION, class_296.field_52108, class_296.field_52109,
			class_296.OVERLAY, class_296.LIGHT, class_296.NORMAL);

	private class_290() {}
}
