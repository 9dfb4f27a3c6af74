/*
 * Reaches Iris only through reflection, so nothing here links against Iris classes. init resolves
 * every handle once on first use, and only when the iris mod is loaded. Each query falls back to
 * false, null or the unchanged layer when its handle is missing or the reflective call throws.
 */
package fr.solnoro.cobblemonvisual.compat;

import fr.solnoro.cobblemonvisual.CobblemonVisualClient;

import java.lang.reflect.Method;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1921;

/**
 * All Iris API calls are isolated behind reflection.
 */
public final class IrisBridge {
    private static final boolean LOADED = FabricLoader.getInstance().isModLoaded("iris");
    /**
     * Set before the lookups so a failed lookup is never retried.
     */
    private static boolean checked;
    private static Object api;
    private static Method packState;
    private static Method managerGetter;
    private static Method pipelineGetter;
    private static Method shadowState;
    private static Method unwrap;
    private static Class<?> wrappedLayer;

    private IrisBridge() {
    }

    private static void init() {
        if (checked || !LOADED) return;
        checked = true;
        // Lookups run in order; if one fails, handles resolved earlier stay set and later ones
        // stay null, which is why each query tests its own handle.
        try {
            Class<?> type = Class.forName("net.irisshaders.iris.api.v0.IrisApi");
            api = type.getMethod("getInstance").invoke(null);
            packState = type.getMethod("isShaderPackInUse");
            managerGetter = Class.forName("net.irisshaders.iris.Iris").getMethod("getPipelineManager");
            pipelineGetter = Class.forName("net.irisshaders.iris.pipeline.PipelineManager")
                    .getMethod("getPipelineNullable");
            shadowState = Class.forName("net.irisshaders.iris.shadows.ShadowRenderingState")
                    .getMethod("areShadowsCurrentlyBeingRendered");
            wrappedLayer = Class.forName("net.irisshaders.iris.layer.OuterWrappedRenderType");
            unwrap = wrappedLayer.getMethod("unwrap");
        } catch (ReflectiveOperationException | LinkageError error) {
            CobblemonVisualClient.LOGGER.warn("Some Iris integration hooks are unavailable", error);
        }
    }

    public static boolean packActive() {
        init();
        try {
            // With no packState handle the result is false, so the unboxing cast never sees a
            // missing method.
            return packState != null && (boolean) packState.invoke(api);
        } catch (ReflectiveOperationException ignored) {
            return false;
        }
    }

    /** The current Iris pipeline, or null when none is available. */
    public static Object pipeline() {
        init();
        try {
            // The manager getter is static, hence the null receiver; its result is the receiver
            // for the pipeline getter.
            return pipelineGetter == null ? null : pipelineGetter.invoke(managerGetter.invoke(null));
        } catch (ReflectiveOperationException ignored) {
            return null;
        }
    }

    public static boolean shadowPass() {
        init();
        try {
            return shadowState != null && (boolean) shadowState.invoke(null);
        } catch (ReflectiveOperationException ignored) {
            return false;
        }
    }

    public static class_1921 unwrap(class_1921 layer) {
        init();
        try {
            // Peels at most 8 nested wrappers and stops early once the layer is no longer a
            // wrapper or unwrap returns the same object. Example: two wrappers around a base layer
            // take two passes and return the base.
            for (int i = 0; i < 8 && wrappedLayer != null && wrappedLayer.isInstance(layer); i++) {
                class_1921 next = (class_1921) unwrap.invoke(layer);
                if (next == layer) return layer;
                layer = next;
            }
        } catch (ReflectiveOperationException ignored) {
        }
        return layer;
    }
}
