package net.minecraft;

import java.util.List;
import java.util.function.Function;

/** Stand-in for Minecraft's CyclingButtonWidget: a press moves to the next value, "label: value". */
public class class_5676<T> extends class_339 {
	private final class_2561 label;
	private final List<T> values;
	private final Function<T, class_2561> textOf;
	private final class_5678<T> callback;
	private T value;

	class_5676(int x, int y, int width, int height, class_2561 label, List<T> values, T value, Function<T, class_2561> textOf, class_5678<T> callback) {
		super(x, y, width, height, label);
		this.label = label; this.values = values; this.textOf = textOf; this.callback = callback;
		set(value);
	}

	public static class_5677<Boolean> method_32613(boolean initial) {
		return new class_5677<Boolean>(on -> on ? class_5244.field_24332 : class_5244.field_24333).method_32624(true, false).method_32619(initial);
	}

	public static <T> class_5677<T> method_32606(Function<T, class_2561> textOf) { return new class_5677<>(textOf); }

	private void set(T value) {
		this.value = value;
		// Joins with a literal ": "; Minecraft uses the translatable options.generic_value key,
		// which reads the same in English.
		method_25355(label.method_27661().method_27693(": ").method_10852(textOf.apply(value)));
	}

	/**
	 * Always steps forward; Minecraft steps back when Shift is held.
	 */
	@Override public void onPress() {
		set(values.get((values.indexOf(value) + 1) % values.size()));
		callback.onValueChange(this, value);
	}

	public interface class_5678<T> {
		void onValueChange(class_5676<T> button, T value);
	}

	public static final class class_5677<T> {
		private final Function<T, class_2561> textOf;
		private List<T> values = List.of();
		private T initial;

		class_5677(Function<T, class_2561> textOf) { this.textOf = textOf; }

		@SafeVarargs public final class_5677<T> method_32624(T... values) { this.values = List.of(values); return this; }
		public class_5677<T> method_32619(T initial) { this.initial = initial; return this; }

		public class_5676<T> method_32617(int x, int y, int width, int height, class_2561 label, class_5678<T> callback) {
			return new class_5676<>(x, y, width, height, label, values, initial == null ? values.getFirst() : initial, textOf, callback);
		}
	}
}
