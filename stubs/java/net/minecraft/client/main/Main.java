package net.minecraft.client.main;

import net.minecraft.class_310;

/** Stand-in for Minecraft's client main: starts the client and runs the game loop; --frames N stops after N frames. */
public final class Main {
	private Main() {}

	public static void main(String[] args) {
		int frames = 0;
		for (int i = 0; i + 1 < args.length; i++) if (args[i].equals("--frames")) frames = Integer.parseInt(args[i + 1]);
		class_310 client = new class_310();
		client.run(frames);
		client.close();
	}
}
