/*
 * Reads the private phases parameters of a multi-phase render layer, for inspecting its texture
 * and cull settings.
 */
package fr.solnoro.cobblemonvisual.mixin;

import net.minecraft.class_1921;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1921.class_4687.class)
public interface RenderLayerAccessor {
    @Accessor("phases")
    class_1921.class_4688 cobblemonVisual$getPhases();
}
