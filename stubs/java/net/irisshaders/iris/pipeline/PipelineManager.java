package net.irisshaders.iris.pipeline;

/** Stand-in for Iris's PipelineManager: the shader pack's pipeline, or none with shaders off. */
public final class PipelineManager {
	private final IrisRenderingPipeline pipeline;

	public PipelineManager(boolean shaders) { this.pipeline = shaders ? new IrisRenderingPipeline() : null; }

	public IrisRenderingPipeline getPipelineNullable() { return pipeline; }
}
