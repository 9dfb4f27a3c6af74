/*
 * Accumulates an axis-aligned 3D box of added points and, once camera() has supplied matrices, the
 * on-screen extent of those points. project() turns this into a pixel rectangle with its origin at
 * the bottom-left, padded by 7 pixels and clamped to the viewport. The expected order is clear,
 * camera, the add calls, then project. A point at or behind the eye, or one projecting to
 * non-finite coordinates, makes the result the whole viewport. Without camera state, the eight
 * corners of the box are projected instead.
 */
package fr.solnoro.cobblemonvisual;

import org.joml.Matrix4f;

public final class ContourBounds {
	public record Region(int x, int y, int width, int height) {
		public boolean empty() { return width <= 0 || height <= 0; }
	}

	/**
	 * Infinite starting values mark an empty box; project() tests minX against positive infinity
	 * to detect that no point was added.
	 */
	private float minX, minY, minZ, maxX, maxY, maxZ;
	private final Matrix4f transform = new Matrix4f();
	/**
	 * crossesEye stays set until clear(); once it is set, add() stops projecting further points.
	 */
	private boolean projected, crossesEye;
	private float screenLeft, screenRight, screenBottom, screenTop;

	public ContourBounds() { clear(); }

	public void clear() {
		minX = minY = minZ = Float.POSITIVE_INFINITY;
		maxX = maxY = maxZ = Float.NEGATIVE_INFINITY;
		projected = crossesEye = false;
		screenLeft = screenBottom = Float.POSITIVE_INFINITY;
		screenRight = screenTop = Float.NEGATIVE_INFINITY;
	}

	/**
	 * Only points added after this call count toward the screen extent; earlier points enlarge
	 * just the 3D box.
	 */
	public void camera(Matrix4f projection, Matrix4f view) {
		transform.set(projection).mul(view);
		projected = true;
	}

	public void add(float x, float y, float z) {
		minX = Math.min(minX, x); minY = Math.min(minY, y); minZ = Math.min(minZ, z);
		maxX = Math.max(maxX, x); maxY = Math.max(maxY, y); maxZ = Math.max(maxZ, z);
		if (!projected || crossesEye) return;
		// w is the fourth row of the combined matrix applied to (x, y, z, 1); JOML's mCR getters
		// read column C, row R.
		float w = transform.m03() * x + transform.m13() * y + transform.m23() * z + transform.m33();
		if (!Float.isFinite(w) || w <= 1e-5f) { crossesEye = true; return; }
		float sx = (transform.m00() * x + transform.m10() * y + transform.m20() * z + transform.m30()) / w;
		float sy = (transform.m01() * x + transform.m11() * y + transform.m21() * z + transform.m31()) / w;
		if (!Float.isFinite(sx) || !Float.isFinite(sy)) { crossesEye = true; return; }
		screenLeft = Math.min(screenLeft, sx); screenRight = Math.max(screenRight, sx);
		screenBottom = Math.min(screenBottom, sy); screenTop = Math.max(screenTop, sy);
	}

	public Region project(Matrix4f projection, Matrix4f view, int width, int height) {
		if (minX == Float.POSITIVE_INFINITY) return new Region(0, 0, 0, 0);
		// Use the silhouette collected while rendering. Corner projection is only a fallback
		// when no camera state was given.
		if (projected) {
			// A silhouette that crosses the eye plane cannot be bounded on screen, so the full
			// viewport is used.
			if (crossesEye) return new Region(0, 0, width, height);
			// Normalised coordinates from -1 to 1 map onto 0 to width; for example, screenLeft
			// -0.5 with width 800 gives 200.
			return region((screenLeft + 1f) * width * 0.5f, (screenBottom + 1f) * height * 0.5f,
				(screenRight + 1f) * width * 0.5f, (screenTop + 1f) * height * 0.5f, width, height);
		}
		// The projection and view arguments are only used on this fallback path.
		transform.set(projection).mul(view);
		float left = Float.POSITIVE_INFINITY, bottom = left, right = -left, top = -left;
		for (int i = 0; i < 8; i++) {
			// The three low bits of i choose min or max per axis; for example, i = 5 gives (maxX,
			// minY, maxZ).
			float x = (i & 1) == 0 ? minX : maxX, y = (i & 2) == 0 ? minY : maxY, z = (i & 4) == 0 ? minZ : maxZ;
			float w = transform.m03() * x + transform.m13() * y + transform.m23() * z + transform.m33();
			if (!Float.isFinite(w) || w <= 1e-5f) return new Region(0, 0, width, height);
			float sx = ((transform.m00() * x + transform.m10() * y + transform.m20() * z + transform.m30()) / w + 1f) * width * .5f;
			float sy = ((transform.m01() * x + transform.m11() * y + transform.m21() * z + transform.m31()) / w + 1f) * height * .5f;
			if (!Float.isFinite(sx) || !Float.isFinite(sy)) return new Region(0, 0, width, height);
			left = Math.min(left, sx); right = Math.max(right, sx); bottom = Math.min(bottom, sy); top = Math.max(top, sy);
		}
		return region(left, bottom, right, top, width, height);
	}

	private static Region region(float left, float bottom, float right, float top, int width, int height) {
		// Worked example with width 800: left 200.3 gives floor 200 minus 7, so 193; right 400.2
		// gives ceil 401 plus 7, so 408; the width is 215. A box lying entirely off-screen clamps
		// both edges to the same border, giving a zero size that empty() reports.
		int x = (int)Math.max(0, Math.min(width, Math.floor(left) - 7));
		int y = (int)Math.max(0, Math.min(height, Math.floor(bottom) - 7));
		int x2 = (int)Math.max(0, Math.min(width, Math.ceil(right) + 7));
		int y2 = (int)Math.max(0, Math.min(height, Math.ceil(top) + 7));
		return new Region(x, y, x2 - x, y2 - y);
	}
}
