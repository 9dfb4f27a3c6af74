#version 150

uniform sampler2D DiffuseSampler;
uniform sampler2D MaskDepth;
uniform sampler2D MainDepth;
uniform vec2 InSize;
uniform float DepthAlignment;
uniform vec4 SampleBounds;

out vec4 fragColor;

void main() {
	float offset = 0.0;
	if (DepthAlignment > 0.5) {
		// Smallest mask-to-main depth gap over an 8x8 grid of covered points.
		float best = 2.0;
		for (int y = 0; y < 8; y++) {
			for (int x = 0; x < 8; x++) {
				vec2 uv = (SampleBounds.xy + (vec2(x, y) + 0.5) / 8.0 * SampleBounds.zw) / InSize;
				if (texture(DiffuseSampler, uv).a > 0.5) {
					best = min(best, max(texture(MaskDepth, uv).r - texture(MainDepth, uv).r, 0.0));
				}
			}
		}
		offset = best < 2.0 ? best : 0.0;
	}
	fragColor = vec4(offset, 0.0, 0.0, 1.0);
}
