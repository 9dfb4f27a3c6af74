/*
 * Keeps Iris from swapping its own shaders in while a contour mask is being captured. @Pseudo lets
 * this apply only when the Iris pipeline class exists.
 */
package fr.solnoro.cobblemonvisual.mixin;

import fr.solnoro.cobblemonvisual.ContourPipeline;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Prevents Iris from substituting the private mask material while mask
 * capture is active.
 */
@Pseudo
@Mixin(targets = "net.irisshaders.iris.pipeline.IrisRenderingPipeline", remap = false)
public abstract class IrisContourMixin {
    /**
     * Forces false only during mask capture; at all other times the original method runs and
     * decides.
     */
    @Inject(method = "shouldOverrideShaders", at = @At("HEAD"), cancellable = true, remap = false)
    private void cobblemonVisual$privateMask(CallbackInfoReturnable<Boolean> ci) {
        if (ContourPipeline.isCapturingMask()) ci.setReturnValue(false);
    }
}
