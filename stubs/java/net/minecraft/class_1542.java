package net.minecraft;

/** Stand-in for Minecraft's ItemEntity: a dropped stack. */
public class class_1542 extends class_1297 {
	private final class_1799 stack;

	public class_1542(class_1299<?> type, double x, double y, double z, class_1799 stack) {
		super(type, x, y, z);
		this.stack = stack;
		width = height = 0.25F;
	}

	public class_1799 method_6983() { return stack; }
}
