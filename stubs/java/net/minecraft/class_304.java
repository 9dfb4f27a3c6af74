package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's KeyBinding: counts the presses of its key until they are read. */
public class class_304 {
	private static final List<class_304> ALL = new ArrayList<>();
	private final int code;
	private int timesPressed;

	public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
		this.code = code;
		ALL.add(this);
	}

	/** A press of the key counts once for each binding of it. */
	public static void onKeyPressed(int code) {
		for (class_304 binding : ALL) if (binding.code == code) binding.timesPressed++;
	}

	public boolean method_1436() {
		if (timesPressed == 0) return false;
		timesPressed--;
		return true;
	}
}
