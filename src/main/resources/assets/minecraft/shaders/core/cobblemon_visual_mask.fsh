#version 150

uniform sampler2D Sampler0;
uniform vec4 ColorModulator;
uniform float CaptureTexture;
uniform float StyleIndex;
uniform float AlphaCutoff;
uniform float CutoffAfterTint;

in vec2 texCoord0;
in vec4 vertexColor;

out vec4 fragColor;

void main() {
	vec4 texel = texture(Sampler0, texCoord0);
	float alpha = CutoffAfterTint > 0.5 ? texel.a * vertexColor.a : texel.a;
	if (alpha < AlphaCutoff) discard;
	vec3 rgb = CaptureTexture > 0.5 ? texel.rgb * vertexColor.rgb : vertexColor.rgb;
	// Alpha holds the style slot plus one, so 0 means no entity.
	fragColor = vec4(rgb * ColorModulator.rgb, StyleIndex + 1.0);
}
