package net.minecraft;

/** Stand-in for Minecraft's BufferAllocator: builders here keep their own lists, so it holds nothing. */
public final class class_9799 implements AutoCloseable {
	public class_9799(int size) {}

	/**
	 * Frees nothing here, unlike Minecraft, which releases native memory.
	 */
	@Override public void close() {}
}
