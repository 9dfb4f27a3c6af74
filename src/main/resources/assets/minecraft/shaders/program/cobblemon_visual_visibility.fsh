#version 150

uniform sampler2D DiffuseSampler;
uniform sampler2D MaskDepth;
uniform sampler2D MainDepth;
uniform sampler2D Alignment;
uniform float DepthAlignment;

in vec2 texCoord;

out vec4 fragColor;

void main() {
	if (texture(DiffuseSampler, texCoord).a < 0.5) {
		fragColor = vec4(0.0);
		return;
	}
	float depth = texture(MaskDepth, texCoord).r;
	float offset = DepthAlignment > 0.5 ? texture(Alignment, vec2(0.5)).r : 0.0;
	// R: not hidden behind the main depth; G: the mask depth.
	float visible = depth - offset <= texture(MainDepth, texCoord).r + 1.0e-6 ? 1.0 : 0.0;
	fragColor = vec4(visible, depth, 0.0, 0.0);
}
