package net.irisshaders.iris.pipeline;

import java.util.Map;

import net.minecraft.class_276;
import net.minecraft.class_310;
import net.minecraft.class_5944;

/** Stand-in for a shader pack's pipeline: its shadow map, and its own program that replaces a layer's while it overrides shaders. */
public class IrisRenderingPipeline {
	public final class_5944 program = new class_5944("iris:pack", Map.of());
	public final class_276 shadowMap = new class_276(class_310.method_1551().method_1522().field_1482, class_310.method_1551().method_1522().field_1481);

	/**
	 * Always true here; Iris answers from its current render state.
	 */
	public boolean shouldOverrideShaders() { return true; }
}
