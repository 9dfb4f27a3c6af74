/*
 * Exposes the private passes list of a post-effect processor, so its individual passes can be
 * reached directly.
 */
package fr.solnoro.cobblemonvisual.mixin;

import java.util.List;

import net.minecraft.class_279;
import net.minecraft.class_283;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_279.class)
public interface PostEffectProcessorAccessor {
    @Accessor("passes")
    List<class_283> cobblemonVisual$getPasses();
}
