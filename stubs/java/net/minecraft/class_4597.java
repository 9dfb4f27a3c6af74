package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Minecraft's VertexConsumerProvider. */
public interface class_4597 {
	class_4588 getBuffer(class_1921 layer);

	/** Immediate: one builder per layer, drawn in first-use order. */
	final class class_4598 implements class_4597 {
		private final Map<class_1921, class_287> builders = new LinkedHashMap<>();

		/**
		 * Layers stay open until draw; Minecraft draws an unfixed layer once another is requested.
		 */
		@Override public class_4588 getBuffer(class_1921 layer) {
			return builders.computeIfAbsent(layer, key -> new class_287(new class_9799(256), key.method_23033(), key.method_23031()));
		}

		public void draw() {
			builders.forEach((layer, builder) -> {
				class_9801 built = builder.method_60794();
				if (built != null) layer.method_60895(built);
			});
			builders.clear();
		}
	}
}
