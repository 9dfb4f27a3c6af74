/*
 * Reads the private name field of any render phase, for example the cull phase.
 */
package fr.solnoro.cobblemonvisual.mixin;

import net.minecraft.class_4668;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_4668.class)
public interface RenderPhaseAccessor {
    @Accessor("name")
    String cobblemonVisual$getName();
}
