/*
 * Brackets first-person hand rendering for contour capture. At the start of renderItem the hand
 * capture begins with the current projection. Each renderFirstPersonItem call gets the
 * ContourPipeline consumer wrapped for its stack and hand. When renderItem returns, finishHand
 * draws the captured contours, so the order is begin, wrap each item, then finish.
 */
package fr.solnoro.cobblemonvisual.mixin;

import com.mojang.blaze3d.systems.RenderSystem;

import fr.solnoro.cobblemonvisual.ContourPipeline;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_759;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Captures first-person held-item geometry. */
@Mixin(class_759.class)
public abstract class HeldContourMixin {
    /**
     * Replaces the consumers argument at HEAD, before the target method uses it. The projection is
     * refreshed for each item right before wrapping, so wrapHand runs with the matrix active for
     * that draw.
     */
    @ModifyVariable(method = "renderFirstPersonItem", at = @At("HEAD"), argsOnly = true)
    private class_4597 cobblemonVisual$mask(
            class_4597 consumers,
            class_742 player,
            float delta,
            float pitch,
            class_1268 hand,
            float swing,
            class_1799 stack,
            float equip,
            class_4587 matrices,
            class_4597 original,
            int light
    ) {
        ContourPipeline.setProjection(RenderSystem.getProjectionMatrix());
        return ContourPipeline.wrapHand(consumers, stack, hand);
    }

    /** Starts the hand capture before the first-person hands render. */
    @Inject(method = "renderItem", at = @At("HEAD"))
    private void cobblemonVisual$beginHand(float tickDelta, class_4587 matrices, class_4597.class_4598 consumers,
            class_746 player, int light, CallbackInfo ci) {
        // The projection is read at this point because the hands render with it, which may differ
        // from the world projection.
        ContourPipeline.beginHand(RenderSystem.getProjectionMatrix());
    }

    /** Draws the captured hand contours once the hands are rendered. */
    @Inject(method = "renderItem", at = @At("RETURN"))
    private void cobblemonVisual$finishHand(float tickDelta, class_4587 matrices, class_4597.class_4598 consumers,
            class_746 player, int light, CallbackInfo ci) {
        // The frame's tick delta is passed through unchanged to the contour draw.
        ContourPipeline.finishHand(tickDelta);
    }
}
