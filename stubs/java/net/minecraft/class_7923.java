package net.minecraft;

/** Stand-in for Minecraft's Registries: the entity type and item registries. */
public final class class_7923 {
	public static final class_7922<class_1299<?>> field_41177 = new class_7922<>(class_2960.method_60656("pig"));
	public static final class_7922<class_1792> field_41178 = new class_7922<>(class_2960.method_60656("air"));

	private class_7923() {}
}
