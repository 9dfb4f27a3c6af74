package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

/** Stand-in for Fabric API's KeyBindingHelper: a key binding counts presses from its creation, so registering hands it back. */
public final class KeyBindingHelper {
	private KeyBindingHelper() {}

	/**
	 * Unlike Fabric API, registering a binding twice does not throw here.
	 */
	public static class_304 registerKeyBinding(class_304 binding) { return binding; }
}
