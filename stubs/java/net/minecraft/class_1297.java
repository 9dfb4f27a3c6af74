package net.minecraft;

/** Stand-in for Minecraft's Entity: a type, a position, visibility and a team colour. */
public class class_1297 {
	private final class_1299<?> type;
	public double x, y, z;
	/**
	 * Minecraft takes the size from the entity type; here it is a plain field.
	 */
	public float width = 0.6F, height = 1.8F;
	public boolean invisible;
	public int teamColor = 0xffffff;

	public class_1297(class_1299<?> type, double x, double y, double z) {
		this.type = type; this.x = x; this.y = y; this.z = z;
	}

	public class_1299<?> method_5864() { return type; }
	public boolean method_5767() { return invisible; }
	public int method_22861() { return teamColor; }
	public double method_5858(class_1297 other) {
		double dx = x - other.x, dy = y - other.y, dz = z - other.z;
		return dx * dx + dy * dy + dz * dz;
	}
}
