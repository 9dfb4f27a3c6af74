package net.irisshaders.iris.layer;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.class_1921;

/** Stand-in for Iris's wrapper around an entity layer: the layer's draw under another name. */
public final class OuterWrappedRenderType extends class_1921 {
	private static final Map<class_1921, OuterWrappedRenderType> WRAPPED = new IdentityHashMap<>();
	private final class_1921 wrapped;

	private OuterWrappedRenderType(class_1921 wrapped) {
		super("iris:is_entity", wrapped.method_23031(), wrapped.method_23033(), 256, false, false, wrapped::method_23516, wrapped::method_23518);
		this.wrapped = wrapped;
	}

	/**
	 * Iris's wrapExactlyOnce also takes a name and an extra state; here only the layer.
	 */
	public static class_1921 wrap(class_1921 layer) { return WRAPPED.computeIfAbsent(layer, OuterWrappedRenderType::new); }

	public class_1921 unwrap() { return wrapped; }
}
