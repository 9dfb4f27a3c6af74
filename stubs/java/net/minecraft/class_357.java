package net.minecraft;

/** Stand-in for Minecraft's SliderWidget: a value from 0 to 1. */
public abstract class class_357 extends class_339 {
	protected double field_22753;

	public class_357(int x, int y, int width, int height, class_2561 message, double value) {
		super(x, y, width, height, message);
		this.field_22753 = value;
	}

	/** Moves the slider as a drag would: the value is clamped, applied, then the message updated. */
	public void setValue(double value) {
		field_22753 = Math.max(0.0, Math.min(1.0, value));
		method_25344();
		method_25346();
	}

	@Override public void onPress() {}

	protected abstract void method_25346();

	protected abstract void method_25344();
}
