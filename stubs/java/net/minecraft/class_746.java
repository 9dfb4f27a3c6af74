package net.minecraft;

/** Stand-in for Minecraft's ClientPlayerEntity: the camera entity, holding a stack in each hand. */
public class class_746 extends class_742 {
	public class_1799 mainHand = class_1799.EMPTY, offHand = class_1799.EMPTY;

	public class_746(class_1299<?> type) { super(type, 0, 0, 0); }

	public class_1799 stack(class_1268 hand) { return hand == class_1268.field_5808 ? mainHand : offHand; }
}
