/*
 * Hands every shader program to ContourPipeline right after its bind returns, so the pipeline can
 * put its mask target back in place after that bind.
 */
package fr.solnoro.cobblemonvisual.mixin;

import fr.solnoro.cobblemonvisual.ContourPipeline;

import net.minecraft.class_5944;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Restores the mask target after each shader program bind.
 */
@Mixin(value = class_5944.class, priority = 900)
public abstract class MaskProgramMixin {
    @Inject(method = "bind", at = @At("RETURN"))
    private void cobblemonVisual$restoreMask(CallbackInfo ci) {
        ContourPipeline.restoreMaskTarget((class_5944) (Object) this);
    }
}
