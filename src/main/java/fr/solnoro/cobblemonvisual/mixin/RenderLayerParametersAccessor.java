/*
 * Reads the texture and cull phases from a render layer's parameter set, which RenderLayerAccessor
 * returns. TexturePhaseAccessor and RenderPhaseAccessor can then inspect these phases.
 */
package fr.solnoro.cobblemonvisual.mixin;

import net.minecraft.class_1921;
import net.minecraft.class_4668;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1921.class_4688.class)
public interface RenderLayerParametersAccessor {
    @Accessor("texture")
    class_4668.class_5939 cobblemonVisual$getTexture();

    @Accessor("cull")
    class_4668.class_4671 cobblemonVisual$getCull();
}
