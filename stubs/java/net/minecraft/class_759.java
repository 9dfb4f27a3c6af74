package net.minecraft;

/** Stand-in for Minecraft's HeldItemRenderer: draws each held stack as a quad in front of the camera. */
public class class_759 {
	public void method_22976(float tickDelta, class_4587 matrices, class_4597.class_4598 consumers, class_746 player, int light) {
		for (class_1268 hand : class_1268.values()) {
			class_1799 stack = player.stack(hand);
			// Passes zero pitch, swing and equip progress, unlike Minecraft, which computes them
			// for each hand.
			if (!stack.method_7960()) method_3228(player, tickDelta, 0.0F, hand, 0.0F, stack, 0.0F, matrices, consumers, light);
		}
		consumers.draw();
	}

	public void method_3228(class_742 player, float tickDelta, float pitch, class_1268 hand, float swing, class_1799 stack, float equip, class_4587 matrices, class_4597 consumers, int light) {
		float side = hand == class_1268.field_5808 ? 0.5F : -0.5F;
		class_4588 buffer = consumers.getBuffer(class_761.itemLayer(stack));
		class_761.quad(buffer, side - 0.15F, -0.6F, side + 0.15F, -0.3F, -1.0F, light);
	}
}
