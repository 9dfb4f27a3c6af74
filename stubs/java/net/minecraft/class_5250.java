package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's MutableText: a translatable key or a literal, then appended texts. */
public final class class_5250 implements class_2561 {
	/**
	 * No style is kept, unlike Minecraft's texts, so colour and formatting are lost.
	 */
	private final String key, literal;
	private final Object[] args;
	private final List<class_2561> siblings = new ArrayList<>();

	class_5250(String key, Object[] args, String literal) { this.key = key; this.args = args; this.literal = literal; }

	public class_5250 method_10852(class_2561 text) { siblings.add(text); return this; }
	public class_5250 method_27693(String text) { return method_10852(class_2561.method_43470(text)); }

	@Override public class_5250 method_27661() {
		class_5250 copy = new class_5250(key, args, literal);
		copy.siblings.addAll(siblings);
		return copy;
	}

	@Override public String getString() {
		StringBuilder out = new StringBuilder(key == null ? literal : class_2477.translate(key, args));
		for (class_2561 sibling : siblings) out.append(sibling.getString());
		return out.toString();
	}

	@Override public String toString() { return getString(); }
}
