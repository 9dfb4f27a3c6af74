/*
 * Calls the texture phase's getId, which returns an Optional that is empty when the phase has no
 * texture id.
 */
package fr.solnoro.cobblemonvisual.mixin;

import java.util.Optional;

import net.minecraft.class_2960;
import net.minecraft.class_4668;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_4668.class_5939.class)
public interface TexturePhaseAccessor {
    @Invoker("getId")
    Optional<class_2960> cobblemonVisual$getId();
}
