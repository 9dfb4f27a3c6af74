/*
 * Holds one set of contour appearance and distance settings with defaults. It can copy another set
 * field by field and sanitize restores values that are out of range or missing.
 */
package fr.solnoro.cobblemonvisual;

public class ContourStyle {
	public double thickness = 4.0, opacity = 1.0, darkness = 0.3;
	public boolean distanceFalloff = true;
	public double baseDistance = 5.0, maxDistance = 64.0;
	public ContourConfig.ColorMode colorMode = ContourConfig.ColorMode.AUTO;
	public boolean smoothColors = true;
	public int customColor = 0x181818;
	public boolean animatedRainbow = true;
	public double rainbowSpeed = 1.0, rainbowHue = 0.0;
	public ContourConfig.Quality quality = ContourConfig.Quality.HIGH;

	public ContourStyle copy() {
		ContourStyle s = new ContourStyle();
		s.apply(this);
		return s;
	}

	/**
	 * Copies every field; a new field must be added here or copy() and the MOBS style path will
	 * drop it.
	 */
	public void apply(ContourStyle s) {
		thickness = s.thickness; opacity = s.opacity; darkness = s.darkness;
		distanceFalloff = s.distanceFalloff; baseDistance = s.baseDistance; maxDistance = s.maxDistance;
		colorMode = s.colorMode; smoothColors = s.smoothColors; customColor = s.customColor;
		animatedRainbow = s.animatedRainbow; rainbowSpeed = s.rainbowSpeed; rainbowHue = s.rainbowHue;
		quality = s.quality;
	}

	/**
	 * The ranges match the config screen's sliders.
	 */
	public void sanitize() {
		thickness = finiteClamp(thickness, 1.0, 6.0, 4.0);
		opacity = finiteClamp(opacity, 0.0, 1.0, 1.0);
		darkness = finiteClamp(darkness, 0.0, 1.0, 0.3);
		baseDistance = finiteClamp(baseDistance, 1.0, 128.0, 5.0);
		// baseDistance is clamped first, so the lower bound for max uses the clamped base; e.g.
		// base 200 becomes 128 and a max of 64 becomes 129.
		maxDistance = finiteClamp(maxDistance, baseDistance + 1.0, 256.0, 64.0);
		rainbowSpeed = finiteClamp(rainbowSpeed, 0.01, 5.0, 1.0);
		rainbowHue = finiteClamp(rainbowHue, 0.0, 1.0, 0.0);
		customColor &= 0xFFFFFF;
		if (colorMode == null) colorMode = ContourConfig.ColorMode.AUTO;
		if (quality == null) quality = ContourConfig.Quality.HIGH;
	}

	/**
	 * NaN or infinite values are replaced by the fallback before clamping into min..max.
	 */
	protected static double finiteClamp(double value, double min, double max, double fallback) {
		if (!Double.isFinite(value)) value = fallback;
		return Math.max(min, Math.min(max, value));
	}
}
