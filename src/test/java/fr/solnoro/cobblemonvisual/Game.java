package fr.solnoro.cobblemonvisual;

import java.nio.file.Path;

import net.fabricmc.loader.impl.launch.Knot;
import net.minecraft.class_310;

/** Launches the stand-in game through the launcher, once per test JVM, and runs test methods inside its class loader. */
final class Game {
	private Game() {}

	static void launch(Path gameDir) throws Throwable {
		Knot.launch(gameDir);
		Knot.invoke(Game.class.getName(), "start");
	}

	/** Runs in the game's class loader: the client starts as Minecraft's main would start it. */
	public static void start() {
		new class_310();
	}

	/** Runs the public static method of that name in the game's copy of the test class. */
	static void run(Class<?> test, String method) throws Throwable {
		Knot.invoke(test.getName(), method);
	}

	static class_310 client() {
		return class_310.method_1551();
	}
}
