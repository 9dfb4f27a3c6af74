#version 150

#define MAX_RADIUS 6

uniform sampler2D DiffuseSampler;
uniform sampler2D MainSampler;
uniform sampler2D Visibility;
uniform vec2 InSize;
uniform vec4 Shape[8];
uniform vec4 Colour[8];
uniform vec4 Effect[8];
uniform float KernelRadius;
uniform float RoundedScan;
uniform float OnlyStyle;
uniform float FocalScale;
uniform vec2 DepthFactors;

in vec2 texCoord;

out vec4 fragColor;

vec3 hue(float h) {
	return clamp(abs(mod(h * 6.0 + vec3(0.0, 4.0, 2.0), 6.0) - 3.0) - 1.0, 0.0, 1.0);
}

float thickness(int style, float depth) {
	vec4 shape = Shape[style];
	if (shape.z < 0.5) return shape.x;
	// View distance from the depth sample: m32 / (ndc z + m22).
	float denom = 2.0 * depth - 1.0 + DepthFactors.x;
	float dist = abs(DepthFactors.y / (abs(denom) < 1.0e-6 ? 1.0e-6 : denom));
	return clamp(shape.x * FocalScale * shape.y / max(dist, 1.0e-4), 1.0, KernelRadius);
}

void main() {
	fragColor = vec4(0.0);
	if (texture(DiffuseSampler, texCoord).a > 0.5) return;
	vec3 sum = vec3(0.0);
	vec3 nearestColour = vec3(0.0);
	float count = 0.0;
	float nearest = 1.0e9;
	int nearestStyle = 0;
	for (int y = -MAX_RADIUS; y <= MAX_RADIUS; y++) {
		for (int x = -MAX_RADIUS; x <= MAX_RADIUS; x++) {
			vec2 offset = vec2(x, y);
			float span = length(offset);
			float reach = RoundedScan > 0.5 ? span : max(abs(offset.x), abs(offset.y));
			if (reach > KernelRadius || span == 0.0) continue;
			vec2 uv = texCoord + offset / InSize;
			vec4 mask = texture(DiffuseSampler, uv);
			if (mask.a < 0.5) continue;
			int style = clamp(int(floor((OnlyStyle < -0.5 ? mask.a - 1.0 : OnlyStyle) + 0.5)), 0, 7);
			vec4 visibility = texture(Visibility, uv);
			if (reach > thickness(style, visibility.g)) continue;
			vec3 colour = Colour[style].z > 0.5 && visibility.r > 0.5 ? texture(MainSampler, uv).rgb : mask.rgb;
			sum += colour;
			count += 1.0;
			if (span < nearest) {
				nearest = span;
				nearestStyle = style;
				nearestColour = colour;
			}
		}
	}
	if (count == 0.0) return;
	vec4 colour = Colour[nearestStyle];
	vec4 effect = Effect[nearestStyle];
	vec3 rgb = colour.w > 0.5 ? sum / count : nearestColour;
	if (effect.x > 0.5) rgb = hue(effect.y);
	fragColor = vec4(rgb * (1.0 - colour.x), clamp(colour.y, 0.0, 1.0));
}
