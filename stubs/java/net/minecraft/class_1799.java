package net.minecraft;

/** Stand-in for Minecraft's ItemStack: an item and a count. */
public final class class_1799 {
	public static final class_1799 EMPTY = new class_1799(null, 0);
	private final class_1792 item;
	private final int count;

	public class_1799(class_1792 item, int count) { this.item = item; this.count = count; }

	public class_1792 method_7909() { return item; }
	/**
	 * An empty item here is null; Minecraft also counts air as empty.
	 */
	public boolean method_7960() { return item == null || count <= 0; }
}
