/*
 * Gives Mod Menu a factory that builds ContourConfigScreen from the parent screen it is handed.
 */
package fr.solnoro.cobblemonvisual.compat;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import fr.solnoro.cobblemonvisual.ContourConfigScreen;

public final class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return ContourConfigScreen::new;
    }
}
