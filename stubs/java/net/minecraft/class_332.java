package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's DrawContext: draws nothing, keeps the strings drawn this frame. */
public final class class_332 {
	public final List<String> strings = new ArrayList<>();

	public void method_27534(class_327 renderer, class_2561 text, int x, int y, int color) { strings.add(text.getString()); }
	public void method_25300(class_327 renderer, String text, int x, int y, int color) { strings.add(text); }
	public void method_25294(int x1, int y1, int x2, int y2, int color) {}
}
