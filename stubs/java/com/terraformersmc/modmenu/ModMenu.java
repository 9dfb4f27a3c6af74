package com.terraformersmc.modmenu;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_310;
import net.minecraft.class_437;

/** Stand-in for Mod Menu: its mod list's config button, opening the screen of a mod's modmenu entrypoint over the current one. */
public final class ModMenu {
	private ModMenu() {}

	public static void openConfigScreen(String modId) {
		class_310 client = class_310.method_1551();
		for (ModMenuApi api : FabricLoaderImpl.INSTANCE.getEntrypoints(modId, "modmenu", ModMenuApi.class)) {
			class_437 screen = api.getModConfigScreenFactory().create(client.field_1755);
			if (screen != null) client.method_1507(screen);
		}
	}
}
