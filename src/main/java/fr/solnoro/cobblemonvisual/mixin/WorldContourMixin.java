/*
 * Brackets each world frame for contour capture. At the head of render the pipeline begins with
 * the frame's projection matrix. Every renderEntity call in between gets its consumers wrapped for
 * that entity. At the return of render the captured contours are drawn with the tick delta. A
 * world renderer reload resets the pipeline state.
 */
package fr.solnoro.cobblemonvisual.mixin;

import fr.solnoro.cobblemonvisual.ContourPipeline;

import net.minecraft.class_1297;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_757;
import net.minecraft.class_761;
import net.minecraft.class_765;
import net.minecraft.class_9779;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = class_761.class, priority = 900)
public abstract class WorldContourMixin {
    @Inject(method = "render", at = @At("HEAD"))
    private void cobblemonVisual$begin(
            class_9779 ticks,
            boolean outline,
            class_4184 camera,
            class_757 renderer,
            class_765 lightmap,
            Matrix4f position,
            Matrix4f projection,
            CallbackInfo ci
    ) {
        // Runs before any entity is drawn, so the later wrapEntity calls happen inside an active
        // capture.
        ContourPipeline.begin(projection);
    }

    /**
     * Draws the captured world contours once the world frame is rendered.
     */
    @Inject(method = "render", at = @At("RETURN"))
    private void cobblemonVisual$finish(class_9779 ticks, boolean outline, class_4184 camera, class_757 renderer,
            class_765 lightmap, Matrix4f position, Matrix4f projection, CallbackInfo ci) {
        // The partial tick comes from the frame's tick counter and is the value the contour draw
        // uses.
        ContourPipeline.finish(ticks.method_60637(false));
    }

    /**
     * Swaps the consumers argument for each entity before it renders. Whether it is actually
     * masked is decided inside wrapEntity.
     */
    @ModifyVariable(method = "renderEntity", at = @At("HEAD"), argsOnly = true)
    private class_4597 cobblemonVisual$mask(
            class_4597 consumers,
            class_1297 entity,
            double x,
            double y,
            double z,
            float delta,
            class_4587 matrices,
            class_4597 original
    ) {
        return ContourPipeline.wrapEntity(consumers, entity);
    }

    @Inject(method = "reload", at = @At("HEAD"))
    private void cobblemonVisual$reload(CallbackInfo ci) {
        // Clears the pipeline state at the head of reload, so nothing captured before the reload
        // carries over.
        ContourPipeline.reset();
    }
}
