/*
 * Walks src/main/resources for .vsh and .fsh files and runs glslangValidator on each as a vertex
 * or fragment stage. A nonzero exit code fails the test with the tool's combined output, and at
 * least four shaders must be found.
 */
package fr.solnoro.cobblemonvisual;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

class ShaderFilesTest {
	@Test
	void everyShaderCompiles() throws Exception {
		List<Path> shaders;
		// The path is relative, so the test must run from the project root. try-with-resources
		// closes the walk stream.
		try (Stream<Path> files = Files.walk(Path.of("src/main/resources"))) {
			shaders = files.filter(file -> file.toString().endsWith(".vsh") || file.toString().endsWith(".fsh")).toList();
		}
		assertTrue(shaders.size() >= 4, "shader files found: " + shaders);
		for (Path shader : shaders) {
			String stage = shader.toString().endsWith(".vsh") ? "vert" : "frag";
			Process process = new ProcessBuilder("glslangValidator", "-S", stage, shader.toString())
					.redirectErrorStream(true).start();
			String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			assertEquals(0, process.waitFor(), shader + ":\n" + output);
		}
	}
}
