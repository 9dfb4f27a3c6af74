/*
 * Draws outlines around selected entities and held items: their textured geometry is recorded a
 * second time into an offscreen mask through a dedicated mask program, a post-effect chain is run
 * over that mask, and the result is blended onto the main target. Two Capture instances keep
 * separate per-frame state, one for world entities and one for hand items. Each frame runs in
 * order: begin or beginHand, then wrapEntity or wrapHand while rendering, then finish or
 * finishHand. refreshRenderer rebuilds everything when the IrisBridge pack state or pipeline
 * object changes. The static maskPass and drawingCapture fields are set only while a capture
 * flushes its batches.
 */
package fr.solnoro.cobblemonvisual;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import fr.solnoro.cobblemonvisual.compat.IrisBridge;
import fr.solnoro.cobblemonvisual.mixin.PostEffectProcessorAccessor;
import fr.solnoro.cobblemonvisual.mixin.RenderLayerAccessor;
import fr.solnoro.cobblemonvisual.mixin.RenderLayerParametersAccessor;
import fr.solnoro.cobblemonvisual.mixin.RenderPhaseAccessor;
import fr.solnoro.cobblemonvisual.mixin.TexturePhaseAccessor;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_276;
import net.minecraft.class_279;
import net.minecraft.class_280;
import net.minecraft.class_283;
import net.minecraft.class_284;
import net.minecraft.class_287;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_296;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4668;
import net.minecraft.class_4720;
import net.minecraft.class_5944;
import net.minecraft.class_8251;
import net.minecraft.class_9799;
import net.minecraft.class_9801;

import org.joml.Matrix4f;
import org.joml.Matrix4fStack;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL30;
import org.lwjgl.system.MemoryStack;

public final class ContourPipeline {
    /**
     * The hand flag decides which ContourGroups a capture serves, because begin only counts groups
     * whose hand() equals it.
     */
    private static final Capture WORLD = new Capture(false);
    private static final Capture HAND = new Capture(true);
    private static class_5944 maskProgram;
    private static boolean coreFailed;
    /**
     * This holds the pack state seen by the last refreshRenderer. It also decides whether finish
     * or finishHand completes the hand capture.
     */
    private static boolean lastPack;
    /**
     * This is true only inside flush's try block, and it is cleared in its finally.
     */
    private static boolean maskPass;
    private static Object lastPipeline;
    private static Capture drawingCapture;

    /**
     * This acts only while a flush is drawing and only for the mask program. It re-binds that
     * capture's mask and forces full writes, LEQUAL depth and no blending, so mask draws get the
     * state that flush set up.
     */
    public static void restoreMaskTarget(class_5944 program) {
        if (maskPass && drawingCapture != null && program == maskProgram) {
            drawingCapture.mask.method_1235(true);
            enableTargetWrites();
            RenderSystem.enableDepthTest();
            RenderSystem.depthFunc(GL11.GL_LEQUAL);
            RenderSystem.disableBlend();
        }
    }

    private ContourPipeline() {
    }

    /**
     * Both conditions must hold: at least one capture has built a processor, and no failure flag
     * is set.
     */
    public static boolean isAvailable() {
        return (WORLD.processor != null || HAND.processor != null) && !hasFailure();
    }

    public static boolean hasFailure() {
        return WORLD.failed || HAND.failed || coreFailed;
    }

    public static boolean isMaskReady() {
        return maskProgram != null && !coreFailed;
    }

    public static boolean shaderPackActive() {
        return IrisBridge.packActive();
    }

    public static boolean isCapturingMask() {
        return maskPass;
    }

    /**
     * Both captures are reset first, so processors and cached mask layers built while the previous
     * program was in use are dropped before the new one is stored.
     */
    public static void setMaskProgram(class_5944 program) {
        reset();
        maskProgram = program;
        coreFailed = false;
    }

    /**
     * After this, isMaskReady is false and every Capture.begin returns early. hasFailure stays
     * true until setMaskProgram is called again.
     */
    public static void disableMask(Exception exception) {
        reset();
        maskProgram = null;
        coreFailed = true;
        CobblemonVisualClient.LOGGER.error("Could not load the contour capture program; continuing without contours", exception);
    }

    /**
     * Pipelines are compared by identity, so a new pipeline object with equal content still resets
     * both captures, which then rebuild on their next begin.
     */
    private static void refreshRenderer() {
        boolean packActive = IrisBridge.packActive();
        Object currentPipeline = IrisBridge.pipeline();
        if (packActive != lastPack || currentPipeline != lastPipeline) {
            reset();
            lastPack = packActive;
            lastPipeline = currentPipeline;
        }
    }

    /**
     * HAND.clearFrame discards any hand batches left from the previous frame without drawing them,
     * before the world capture starts.
     */
    public static void begin(Matrix4f projection) {
        if (IrisBridge.shadowPass()) return;
        refreshRenderer();
        HAND.clearFrame();
        WORLD.begin(projection);
    }

    public static void beginHand(Matrix4f projection) {
        // While a pack is active nothing happens here. The hand capture is then started lazily by
        // wrapHand and completed by finish instead of finishHand.
        if (IrisBridge.packActive() || IrisBridge.shadowPass()) return;
        refreshRenderer();
        HAND.begin(projection);
    }

    public static void setProjection(Matrix4f projection) {
        HAND.projection.set(projection);
    }

    /**
     * The provider is returned unchanged unless the world capture is active and the entity
     * qualifies. The current model-view is stored at this point so bounds and flush use the same
     * transform the vertices were emitted under.
     */
    public static class_4597 wrapEntity(class_4597 provider, class_1297 entity) {
        if (IrisBridge.shadowPass() || !WORLD.active || !ContourTargets.shouldOutline(entity)) return provider;
        WORLD.modelView.set(RenderSystem.getModelViewMatrix());
        WORLD.bounds.camera(WORLD.projection, WORLD.modelView);
        ContourGroup group = ContourTargets.category(entity);
        ContourStyle style = group.style(CobblemonVisualClient.CONFIG);
        // In texture mode the colour is white, so the mask program can take its colour from the
        // texture. Otherwise it is resolved from the style and entity.method_22861().
        int color = textureMode(style) ? 0xffffff : ContourColorResolver.resolve(style, entity.method_22861());
        return WORLD.wrap(provider, color, group);
    }

    public static class_4597 wrapHand(class_4597 provider, class_1799 stack, class_1268 hand) {
        ContourConfig config = CobblemonVisualClient.CONFIG;
        ContourGroup group = hand == class_1268.field_5808 ? ContourGroup.MAIN_HAND : ContourGroup.OFF_HAND;
        if (IrisBridge.shadowPass() || config == null || !config.enabled || !group.enabled(config)
                || group.style(config).opacity <= 0.0 || !ContourTargets.acceptsItem(stack)) return provider;
        // This starts the capture lazily with the current projection. It can still be inactive
        // afterwards, for example when held items are disabled, the capture has failed or the
        // viewport has zero size.
        if (!HAND.active) HAND.begin(RenderSystem.getProjectionMatrix());
        if (!HAND.active) return provider;
        HAND.projection.set(RenderSystem.getProjectionMatrix());
        HAND.modelView.set(RenderSystem.getModelViewMatrix());
        HAND.bounds.camera(HAND.projection, HAND.modelView);
        // Outside texture mode, the hand colour resolves against white, because there is no entity
        // value to feed the resolver.
        int baseColor = textureMode(group.style(config)) ? 0xffffff : ContourColorResolver.resolve(group.style(config), 0xffffff);
        return HAND.wrap(provider, baseColor, group);
    }

    private static boolean textureMode(ContourStyle style) {
        return style.colorMode == ContourConfig.ColorMode.AUTO
                || style.colorMode == ContourConfig.ColorMode.TEXTURE;
    }

    /**
     * Only one of finish and finishHand runs HAND.finish, depending on lastPack, so the hand
     * capture is completed exactly once per frame.
     */
    public static void finish(float tickDelta) {
        if (IrisBridge.shadowPass()) return;
        WORLD.finish(tickDelta);
        if (lastPack) HAND.finish(tickDelta);
    }

    public static void finishHand(float tickDelta) {
        if (!lastPack) HAND.finish(tickDelta);
    }

    public static void reset() {
        WORLD.reset();
        HAND.reset();
    }

    /**
     * Masks are set both through RenderSystem and directly in GL, so the tracked state and the
     * real GL state agree.
     */
    private static void enableTargetWrites() {
        RenderSystem.colorMask(true, true, true, true);
        RenderSystem.depthMask(true);
        GL11.glColorMask(true, true, true, true);
        GL11.glDepthMask(true);
    }

    /**
     * Holds one processor with its mask target, the per-frame vertex batches, and the matrices and
     * bounds used to place them. Its state is valid only between begin and finish.
     */
    private static final class Capture {
        final boolean hand;
        /**
         * For each group, this maps a source layer by identity to its MaskLayer. A source with no
         * texture id yields null, which computeIfAbsent does not store, so such a source is looked
         * up again on later calls.
         */
        final Map<ContourGroup, Map<class_1921, class_1921>> layers = new EnumMap<>(ContourGroup.class);
        /**
         * There is one allocator per mask layer with an initial size of 4096. The allocators are
         * reused across frames and closed only in reset.
         */
        final Map<class_1921, class_9799> allocators = new HashMap<>();
        /**
         * Insertion order is kept so flush draws the layers in the order they were first used in
         * the frame.
         */
        final Map<class_1921, class_287> batches = new LinkedHashMap<>();
        final Matrix4f projection = new Matrix4f();
        final Matrix4f modelView = new Matrix4f();
        final ContourBounds bounds = new ContourBounds();
        /**
         * Three families of eight uniform slots, indexed by group ordinal, so there can be at most
         * eight groups. cachedPalette is the same grid flattened: for example, family 2 slot 5 is
         * row 21.
         */
        final class_284[][] palette = new class_284[3][8];
        final float[][] cachedPalette = new float[24][4];
        class_279 processor;
        class_276 mask;
        class_276 main;
        int width;
        int height;
        /**
         * These are the attachment ids of the main target when the processor was built. A change
         * in either one forces a rebuild in begin.
         */
        int mainColor;
        int mainDepth;
        /**
         * This is a bitmask of the group ordinals that produced mask geometry this frame.
         */
        int groups;
        ContourBounds.Region region;
        boolean hasGeometry;
        boolean failed;
        boolean active;

        Capture(boolean hand) {
            this.hand = hand;
        }

        /**
         * Every pending builder is finished and its result closed, so recorded vertices are
         * discarded rather than drawn.
         */
        void clearFrame() {
            for (class_287 builder : this.batches.values()) {
                class_9801 built = builder.method_60794();
                if (built != null) built.close();
            }
            this.batches.clear();
            this.bounds.clear();
            this.groups = 0;
            this.hasGeometry = false;
            this.active = false;
        }

        /**
         * The projection is stored even when begin bails out. active stays false when the config
         * is off, held items are off for the hand capture, there is no mask program, no group for
         * this capture has positive opacity, or the viewport has zero size.
         */
        void begin(Matrix4f projection) {
            this.projection.set(projection);
            clearFrame();
            ContourConfig config = CobblemonVisualClient.CONFIG;
            if (config == null || !config.enabled || (this.hand && !config.heldItems)
                    || ContourPipeline.maskProgram == null) return;
            boolean visibleGroup = false;
            for (ContourGroup group : ContourGroup.values()) {
                if (group.hand() == this.hand && group.enabled(config) && group.style(config).opacity > 0.0) {
                    visibleGroup = true;
                    break;
                }
            }
            if (!visibleGroup) return;
            class_310 client = class_310.method_1551();
            class_276 viewport = client.method_1522();
            if (viewport.field_1482 <= 0 || viewport.field_1481 <= 0) return;
            // If a different main target is in use, or its attachment ids changed, everything is
            // torn down. This also clears failed, so a new target retries.
            if (this.main != viewport || this.mainColor != viewport.method_30277() || this.mainDepth != viewport.method_30278()) {
                reset();
            }
            if (failed) return;
            // Fast path: the processor already exists at the current size.
            if (this.processor != null
                    && this.width == viewport.field_1482 && this.height == viewport.field_1481) {
                this.active = true;
                return;
            }

            // Building and resizing bind other framebuffers and textures. The saved binding is
            // restored in finally, even when building fails.
            FramebufferBinding previousBinding = FramebufferBinding.save();
            try {
                if (this.processor == null) {
                    this.main = viewport;
                    this.mainColor = this.main.method_30277();
                    this.mainDepth = this.main.method_30278();
                    this.processor = new class_279(client.method_1531(), client.method_1478(), this.main,
                            class_2960.method_60655("cobblemon_visual", "shaders/post/contour.json"));
                    this.mask = this.processor.method_1264("mask");
                    // Palette uniforms are looked up on the last pass's effect by names such as
                    // "Shape[0]" through "Effect[7]".
                    class_280 finalEffect = ((PostEffectProcessorAccessor) this.processor).cobblemonVisual$getPasses()
                            .getLast().method_1295();
                    String[] families = {"Shape", "Colour", "Effect"};
                    for (int family = 0; family < 3; family++) for (int i = 0; i < 8; i++) {
                        palette[family][i] = finalEffect.method_1271(families[family] + "[" + i + "]");
                        // This forces vector to upload every slot on first use after a rebuild.
                        Arrays.fill(cachedPalette[family * 8 + i], Float.NaN);
                    }
                }
                // On a size change, the processor is resized and the first pass gets a unit-square
                // orthographic matrix. Then three textures are reallocated with float formats: the
                // mask as RGBA16F and visibility as RG32F at full size, and alignment as 1x1
                // RGBA32F. Passing null data leaves their contents undefined.
                if (this.width != viewport.field_1482 || this.height != viewport.field_1481) {
                    this.width = viewport.field_1482;
                    this.height = viewport.field_1481;
                    this.processor.method_1259(this.width, this.height);
                    ((PostEffectProcessorAccessor) this.processor).cobblemonVisual$getPasses().getFirst().method_1291(
                            new Matrix4f().setOrtho(0.0F, 1.0F, 0.0F, 1.0F, -1000.0F, 1000.0F));
                    int previousTexture = GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D);
                    GlStateManager._bindTexture(this.mask.method_30277());
                    GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0,
                            GL30.GL_RGBA16F, this.width, this.height, 0, GL11.GL_RGBA,
                            GL11.GL_FLOAT, (FloatBuffer) null);
                    GlStateManager._bindTexture(this.processor.method_1264("visibility").method_30277());
                    GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0,
                            GL30.GL_RG32F, this.width, this.height, 0, GL30.GL_RG,
                            GL11.GL_FLOAT, (FloatBuffer) null);
                    GlStateManager._bindTexture(this.processor.method_1264("alignment").method_30277());
                    GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0,
                            GL30.GL_RGBA32F, 1, 1, 0, GL11.GL_RGBA,
                            GL11.GL_FLOAT, (FloatBuffer) null);
                    // The previous 2D texture binding is restored, so the caller's texture state
                    // is unchanged.
                    GlStateManager._bindTexture(previousTexture);
                }
                this.active = true;
            } catch (Exception failure) {
                // After reset, failed is set and the current target is recorded. A later begin
                // with the same target then skips the rebuild check and stops at failed. Only a
                // reset from elsewhere or a different main target retries.
                reset();
                this.failed = true;
                this.main = viewport;
                this.mainColor = viewport.method_30277();
                this.mainDepth = viewport.method_30278();
                CobblemonVisualClient.LOGGER.error("Could not create contour shader; will retry on renderer/resource reload", failure);
            } finally {
                previousBinding.restore();
            }
        }

        /**
         * The style is read once here and fixes tint mode for every consumer this provider hands
         * out. Only layers passing the name and format filter get a mask copy; all others are
         * returned as they are.
         */
        class_4597 wrap(class_4597 provider, int color, ContourGroup group) {
            ContourStyle style = group.style(CobblemonVisualClient.CONFIG);
            Map<class_1921, class_1921> cache = this.layers.computeIfAbsent(group, ignored -> new IdentityHashMap<>());
            return layer -> {
                class_4588 delegate = provider.getBuffer(layer);
                class_1921 unwrapped = IrisBridge.unwrap(layer);
                String name = ((RenderPhaseAccessor) unwrapped).cobblemonVisual$getName();
                if (!name.startsWith("text") && !name.contains("glint") && !name.contains("shadow")
                        && unwrapped.method_23031().method_60836(class_296.field_52109)
                        && !unwrapped.method_24295()) {
                    // A mask layer is created only when the source exposes its phases and its
                    // texture phase has an id, reusing the source's texture, cull phase and draw
                    // mode.
                    class_1921 masked = cache.computeIfAbsent(unwrapped, source -> {
                        if (!(source instanceof RenderLayerAccessor layerAccess)) return null;
                        class_1921.class_4688 phases = layerAccess.cobblemonVisual$getPhases();
                        RenderLayerParametersAccessor parameters = (RenderLayerParametersAccessor) (Object) phases;
                        class_4668.class_5939 texture = parameters.cobblemonVisual$getTexture();
                        Optional<class_2960> identifier = ((TexturePhaseAccessor) texture).cobblemonVisual$getId();
                        return identifier.<class_1921>map(value -> new MaskLayer(Capture.this, group, texture,
                                parameters.cobblemonVisual$getCull(), source.method_23033(), name)).orElse(null);
                    });
                    if (masked == null) return delegate;
                    this.hasGeometry = true;
                    // This marks the group in the bitmask: for example, ordinal 3 sets bit 8.
                    this.groups |= 1 << group.ordinal();
                    // There is one builder per mask layer per frame. It uses the layer's draw
                    // mode, format field_1575 and that layer's reusable allocator.
                    class_287 builder = this.batches.computeIfAbsent(masked, maskLayer -> new class_287(
                            this.allocators.computeIfAbsent(maskLayer, value -> new class_9799(4096)),
                            maskLayer.method_23033(), class_290.field_1575));
                    // The returned consumer combines the original consumer with a MaskConsumer
                    // that feeds the batch. hasColor records whether the source format has element
                    // field_52108.
                    return class_4720.method_24037(delegate, new MaskConsumer(builder, color,
                            ContourPipeline.textureMode(style),
                            unwrapped.method_23031().method_60836(class_296.field_52108), this));
                }
                return delegate;
            };
        }

        /**
         * Nothing happens when the capture is inactive or has no batches. All framebuffer, scissor
         * and write-mask state touched here is saved first and restored in finally.
         */
        void flush() {
            if (!this.active || this.batches.isEmpty()) return;
            FramebufferBinding previousBinding = FramebufferBinding.save();
            ScissorState savedScissor = ScissorState.save();
            WriteState writeState = WriteState.save();
            RenderSystem.disableScissor();
            enableTargetWrites();
            // The mask is prepared while scissoring is off and all writes are enabled, so the
            // whole target is affected.
            this.mask.method_1230(class_310.field_1703);
            Matrix4f previousProjection = new Matrix4f(RenderSystem.getProjectionMatrix());
            class_8251 sorting = RenderSystem.getVertexSorting();
            Matrix4fStack modelViewStack = RenderSystem.getModelViewStack();
            modelViewStack.pushMatrix();
            // The capture's own model-view and projection are swapped in, so batches are
            // transformed as they were when recorded. The current vertex sorting is kept.
            modelViewStack.set(this.modelView);
            RenderSystem.applyModelViewMatrix();
            RenderSystem.setProjectionMatrix(this.projection, sorting);
            // These flags let restoreMaskTarget recognise draws made during this flush.
            ContourPipeline.maskPass = true;
            ContourPipeline.drawingCapture = this;
            try {
                // Entries are removed as they are drawn, so a failure part-way leaves the rest for clearFrame().
                Iterator<Map.Entry<class_1921, class_287>> iterator = this.batches.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<class_1921, class_287> entry = iterator.next();
                    class_9801 built = entry.getValue().method_60794(); // null if nothing was vertexed
                    iterator.remove();
                    if (built != null) entry.getKey().method_60895(built);
                }
            } finally {
                ContourPipeline.maskPass = false;
                ContourPipeline.drawingCapture = null;
                // The matrices are restored before the GL state, in the reverse order they were
                // replaced.
                RenderSystem.setProjectionMatrix(previousProjection, sorting);
                modelViewStack.popMatrix();
                RenderSystem.applyModelViewMatrix();
                writeState.restore();
                savedScissor.restore();
                previousBinding.restore();
            }
        }

        /**
         * Without an active capture or any geometry, the frame is simply discarded.
         */
        void finish(float tickDelta) {
            if (!this.active || !this.hasGeometry) {
                clearFrame();
                return;
            }
            // The recorded bounds are projected to a screen rectangle. An empty rectangle means
            // nothing is visible, so no pass runs.
            this.region = this.bounds.project(this.projection, this.modelView, this.width, this.height);
            if (this.region.empty()) {
                clearFrame();
                return;
            }
            ScissorState savedScissor = ScissorState.save();
            try {
                // The flush must come first, so the mask holds this frame's geometry before the
                // passes read it.
                flush();
                List<class_283> passes = ((PostEffectProcessorAccessor) this.processor).cobblemonVisual$getPasses();
                // DepthAlignment is 1 only for the world capture while a pack is active. It is set
                // on the first two passes.
                ContourPipeline.set(passes.getFirst().method_1295(), "DepthAlignment", lastPack && !this.hand ? 1.0F : 0.0F);
                ContourPipeline.set(passes.get(1).method_1295(), "DepthAlignment", lastPack && !this.hand ? 1.0F : 0.0F);
                class_284 sampleBounds = passes.getFirst().method_1295().method_1271("SampleBounds");
                if (sampleBounds != null) sampleBounds.method_35657(this.region.x(), this.region.y(),
                        this.region.width(), this.region.height());

                class_280 finalEffect = passes.getLast().method_1295();
                float kernel = 1.0F;
                boolean rounded = false;
                double seconds = System.nanoTime() / 1_000_000_000.0;
                for (ContourGroup group : ContourGroup.values()) {
                    int index = group.ordinal();
                    if ((this.groups & 1 << index) == 0) continue;
                    ContourStyle style = group.style(CobblemonVisualClient.CONFIG);
                    // Each group uploads three vec4 values: thickness, base distance, falloff flag
                    // and quality flag; darkness, opacity, auto flag and smooth flag; and rainbow
                    // flag and hue.
                    vector(0, index, (float) style.thickness, (float) style.baseDistance,
                            style.distanceFalloff ? 1.0F : 0.0F, style.quality == ContourConfig.Quality.HIGH ? 1.0F : 0.0F);
                    vector(1, index, (float) style.darkness, (float) style.opacity,
                            style.colorMode == ContourConfig.ColorMode.AUTO ? 1.0F : 0.0F, style.smoothColors ? 1.0F : 0.0F);
                    boolean rainbow = style.colorMode == ContourConfig.ColorMode.RAINBOW;
                    // An animated hue is seconds times speed times 0.1, wrapped to 0..1. For
                    // example, 12.5 s at speed 2 gives 2.5, so the hue is 0.5.
                    vector(2, index, rainbow ? 1.0F : 0.0F,
                            !rainbow ? 0.0F : (style.animatedRainbow ? (float) ((seconds * style.rainbowSpeed * 0.1) % 1.0)
                                    : (float) style.rainbowHue), 0.0F, 0.0F);
                    // The kernel is the largest need of any group and starts at 1. Falloff needs
                    // 6; otherwise the thickness is rounded up, so thickness 2.3 gives 3.
                    kernel = Math.max(kernel, style.distanceFalloff ? 6.0F : (float) Math.ceil(style.thickness));
                    rounded |= style.quality == ContourConfig.Quality.HIGH;
                }
                ContourPipeline.set(finalEffect, "KernelRadius", kernel);
                ContourPipeline.set(finalEffect, "RoundedScan", rounded ? 1.0F : 0.0F);
                // With a single group present, its ordinal is sent: groups 0b100 sends 2. With
                // several groups, for example 0b101, -1 is sent.
                ContourPipeline.set(finalEffect, "OnlyStyle", Integer.bitCount(this.groups) == 1
                        ? Integer.numberOfTrailingZeros(this.groups) : -1.0F);
                // FocalScale is the magnitude of the projection's m11 divided by a fixed constant.
                // DepthFactors come from m22 and m32.
                ContourPipeline.set(finalEffect, "FocalScale", Math.abs(this.projection.m11()) / 1.4281F);
                class_284 depthFactors = finalEffect.method_1271("DepthFactors");
                if (depthFactors != null) depthFactors.method_1255(this.projection.m22(), this.projection.m32());

                // The first pass runs over the whole target with scissoring off. The later passes
                // are clipped to the projected region.
                RenderSystem.disableScissor();
                enableTargetWrites();
                this.processor.method_1264("output").method_1230(class_310.field_1703);
                passes.getFirst().method_1293(tickDelta);
                RenderSystem.enableScissor(this.region.x(), this.region.y(), this.region.width(), this.region.height());
                for (int index = 1; index < passes.size(); index++) passes.get(index).method_1293(tickDelta);

                // The output is composited onto the main target, blending colour by source alpha
                // while leaving the destination alpha unchanged.
                this.main.method_1235(false);
                RenderSystem.enableBlend();
                RenderSystem.blendFuncSeparate(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA,
                        GlStateManager.class_4535.ZERO, GlStateManager.class_4534.ONE);
                this.processor.method_1264("output").method_22594(this.width, this.height, false);
            } catch (RuntimeException failure) {
                // The failure lasts until reset. Until then, begin returns before setting active,
                // so later frames do nothing.
                this.failed = true;
                CobblemonVisualClient.LOGGER.error("Contour rendering failed; will retry on renderer/resource reload", failure);
            } finally {
                // Blending, depth testing and scissoring are restored, and the frame is cleared,
                // whether the passes succeeded or not.
                this.main.method_1235(false);
                RenderSystem.disableBlend();
                RenderSystem.defaultBlendFunc();
                RenderSystem.enableDepthTest();
                savedScissor.restore();
                clearFrame();
            }
        }

        private void vector(int family, int slot, float first, float second, float third, float fourth) {
            // Rows are laid out family by family: family 1 slot 3 uses row 11.
            float[] cached = this.cachedPalette[family * 8 + slot];

            // Skip the upload when none of the four values changed. NaN never equals
            // itself, so a never-written slot always differs and always uploads once.
            if (cached[0] == first && cached[1] == second && cached[2] == third && cached[3] == fourth) {
                return;
            }

            this.palette[family][slot].method_35657(first, second, third, fourth);
            cached[0] = first;
            cached[1] = second;
            cached[2] = third;
            cached[3] = fourth;
        }

        /**
         * Closes the processor and every allocator, and zeroes the size and attachment ids so the
         * next begin rebuilds. It drops the cached mask layers, which are tied to this capture,
         * and clears failed so a retry is allowed.
         */
        void reset() {
            if (this.processor != null) this.processor.close();
            clearFrame();
            for (class_9799 allocator : this.allocators.values()) allocator.close();
            this.allocators.clear();
            this.processor = null;
            this.mask = null;
            this.main = null;
            this.mainColor = 0;
            this.mainDepth = 0;
            this.width = 0;
            this.height = 0;
            this.layers.clear();
            this.failed = false;
            clearFrame();
        }
    }

    /**
     * The colour mask is read as four bytes, where nonzero means true. The depth mask is read
     * separately.
     */
    private record WriteState(boolean red, boolean green, boolean blue, boolean alpha, boolean depth) {
        static WriteState save() {
            try (MemoryStack stack = MemoryStack.stackPush()) {
                ByteBuffer buffer = stack.malloc(4);
                GL11.glGetBooleanv(GL11.GL_COLOR_WRITEMASK, buffer);
                return new WriteState(buffer.get(0) != 0, buffer.get(1) != 0, buffer.get(2) != 0,
                        buffer.get(3) != 0, GL11.glGetBoolean(GL11.GL_DEPTH_WRITEMASK));
            }
        }

        /**
         * Masks are restored through both RenderSystem and GL, matching enableTargetWrites.
         */
        void restore() {
            RenderSystem.colorMask(this.red, this.green, this.blue, this.alpha);
            RenderSystem.depthMask(this.depth);
            GL11.glColorMask(this.red, this.green, this.blue, this.alpha);
            GL11.glDepthMask(this.depth);
        }
    }

    /**
     * Stores whether scissoring was on and the box it used, so restore can re-apply either state.
     */
    private record ScissorState(boolean enabled, int x, int y, int width, int height) {
        static ScissorState save() {
            int[] box = new int[4];
            GL11.glGetIntegerv(GL11.GL_SCISSOR_BOX, box);
            return new ScissorState(GL11.glIsEnabled(GL11.GL_SCISSOR_TEST),
                    box[0], box[1], box[2], box[3]);
        }

        void restore() {
            if (this.enabled) RenderSystem.enableScissor(this.x, this.y, this.width, this.height);
            else RenderSystem.disableScissor();
        }
    }

    /**
     * Uniforms the program does not declare are skipped without error.
     */
    private static void set(class_280 program, String name, float value) {
        class_284 uniform = program.method_1271(name);
        if (uniform != null) uniform.method_1251(value);
    }

    /**
     * Read and draw bindings are saved separately, together with the viewport, because restoring
     * one without the other would leave them mismatched.
     */
    private record FramebufferBinding(int read, int draw, int x, int y, int width, int height) {
        static FramebufferBinding save() {
            int[] viewport = new int[4];
            GL11.glGetIntegerv(GL11.GL_VIEWPORT, viewport);
            return new FramebufferBinding(
                    GL11.glGetInteger(GL30.GL_READ_FRAMEBUFFER_BINDING),
                    GL11.glGetInteger(GL30.GL_DRAW_FRAMEBUFFER_BINDING),
                    viewport[0], viewport[1], viewport[2], viewport[3]);
        }

        void restore() {
            GlStateManager._glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, this.read);
            GlStateManager._glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, this.draw);
            RenderSystem.viewport(this.x, this.y, this.width, this.height);
        }
    }

    /**
     * previous is a single static slot, so each setup must be followed by its clear before another
     * mask layer sets up. Nested or interleaved mask draws would overwrite it.
     */
    private static final class MaskLayer extends class_1921 {
        private static final class_4668.class_5942 PROGRAM = new class_4668.class_5942(() -> maskProgram);
        private static FramebufferBinding previous;

        MaskLayer(Capture capture, ContourGroup group, class_4668.class_5939 texture, class_4668.class_4671 cull,
                class_293.class_5596 mode, String name) {
            // Setup saves the current binding, targets the capture's mask, sets the per-draw
            // uniforms and then applies the phases. Clear undoes the phases in reverse and
            // restores the binding.
            super("cobblemon_visual_mask", class_290.field_1575, mode, 256, false, false, () -> {
                previous = FramebufferBinding.save();
                capture.mask.method_1235(true);
                class_284 textureColour = maskProgram.method_34582("CaptureTexture");
                if (textureColour != null) textureColour.method_1251(textureMode(group.style(CobblemonVisualClient.CONFIG)) ? 1.0F : 0.0F);
                class_284 styleIndex = maskProgram.method_34582("StyleIndex");
                if (styleIndex != null) styleIndex.method_1251(group.ordinal());
                class_284 alphaCutoff = maskProgram.method_34582("AlphaCutoff");
                // Names containing "solid" or "eyes" use a cutoff of 0.01; all others use 0.1.
                if (alphaCutoff != null) alphaCutoff.method_1251(!name.contains("solid") && !name.contains("eyes") ? 0.1F : 0.01F);
                class_284 cutoffAfterTint = maskProgram.method_34582("CutoffAfterTint");
                // Only the layer named exactly "item_entity_translucent_cull" gets 1.
                if (cutoffAfterTint != null) cutoffAfterTint.method_1251(name.equals("item_entity_translucent_cull") ? 1.0F : 0.0F);
                PROGRAM.method_23516();
                texture.method_23516();
                cull.method_23516();
                class_1921.field_21348.method_23516();
                class_1921.field_21349.method_23516();
                class_1921.field_21364.method_23516();
            }, () -> {
                class_1921.field_21364.method_23518();
                class_1921.field_21349.method_23518();
                class_1921.field_21348.method_23518();
                cull.method_23518();
                texture.method_23518();
                PROGRAM.method_23518();
                previous.restore();
            });
        }
    }

    /**
     * Forwards positions and UVs to the batch builder and rewrites colour. The last three
     * overrides drop their values.
     */
    private record MaskConsumer(class_4588 delegate, int color, boolean captureTint, boolean hasColor,
                                Capture capture) implements class_4588 {
        MaskConsumer(class_4588 delegate, int color, boolean captureTint, boolean hasColor) {
            this(delegate, color, captureTint, hasColor, null);
        }

        /**
         * Each position also grows the capture's bounds. When the format has no colour element, a
         * fixed opaque colour follows the position: for example, 0x3366cc gives 51, 102, 204, 255.
         */
        @Override public class_4588 method_22912(float x, float y, float z) {
            this.delegate.method_22912(x, y, z);
            if (this.capture != null) this.capture.bounds.add(x, y, z);
            if (!this.hasColor) this.delegate.method_1336((this.color >> 16) & 0xff, (this.color >> 8) & 0xff, this.color & 0xff, 255);
            return this;
        }

        @Override public class_4588 method_1336(int red, int green, int blue, int alpha) {
            // With captureTint set, the incoming RGB passes through; otherwise the style colour
            // replaces it. Alpha is always the incoming value.
            if (this.hasColor) this.delegate.method_1336(this.captureTint ? red : (this.color >> 16) & 0xff, this.captureTint ? green : (this.color >> 8) & 0xff, this.captureTint ? blue : this.color & 0xff, alpha);
            return this;
        }

        @Override public class_4588 method_22913(float u, float v) { this.delegate.method_22913(u, v); return this; }
        public class_4588 method_60796(int u, int v) { return this; }
        public class_4588 method_22921(int u, int v) { return this; }
        public class_4588 method_22914(float x, float y, float z) { return this; }
    }
}
