/*
 * Turns a style's colour mode into a flat 0xRRGGBB value. Entities use the global configured style
 * with the caller's team colour, and items use the hand style with white as the team colour.
 */
package fr.solnoro.cobblemonvisual;

import net.minecraft.class_1297;
import net.minecraft.class_1799;

public final class ContourColorResolver {
	private ContourColorResolver() {}

	public static int resolveEntity(class_1297 entity, int teamColor) {
		return resolve(CobblemonVisualClient.CONFIG, teamColor);
	}

	public static int resolveItem(class_1799 stack) {
		return resolve(CobblemonVisualClient.CONFIG.handStyle, 0xffffff);
	}

	public static int resolve(ContourStyle style, int teamColor) {
		return switch (style.colorMode) {
			case BLACK -> 0x000000;
			// Masking drops any alpha byte, so only the low 24 colour bits are kept.
			case CUSTOM -> style.customColor & 0xffffff;
			case TEAM -> teamColor & 0xffffff;
			// Neutral white for modes that don't use a flat colour.
			case AUTO, TEXTURE, RAINBOW -> 0xffffff;
		};
	}
}
