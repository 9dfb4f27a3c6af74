package net.irisshaders.iris.shadows;

/** Stand-in for Iris's shadow pass state. */
public final class ShadowRenderingState {
	public static boolean rendering;

	private ShadowRenderingState() {}

	public static boolean areShadowsCurrentlyBeingRendered() { return rendering; }
}
