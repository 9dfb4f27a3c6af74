package net.fabricmc.loader.impl.launch;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.impl.FabricLoaderImpl;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/**
 * Stand-in for Fabric Loader's launcher: reads the mods, applies their mixins with the Mixin library through a class loader
 * of its own, then runs a main class in it. Arguments: [--gameDir DIR] [--main CLASS] and the main's own (--frames N).
 */
public final class Knot {
	private static final List<String> PARENT_FIRST = List.of("java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.", "org.objectweb.",
			"net.fabricmc.loader.", "org.junit.", "org.opentest4j.");
	static GameClassLoader loader;
	static IMixinTransformer transformer;

	private Knot() {}

	public static void main(String[] args) throws Throwable {
		Path gameDir = Path.of("");
		String main = "net.minecraft.client.main.Main";
		List<String> rest = new ArrayList<>();
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("--gameDir") && i + 1 < args.length) gameDir = Path.of(args[++i]);
			else if (args[i].equals("--main") && i + 1 < args.length) main = args[++i];
			else rest.add(args[i]);
		}
		launch(gameDir);
		invoke(main, "main", (Object) rest.toArray(new String[0]));
	}

	/** Loads the mods found from gameDir and prepares their mixins; one launch per JVM, as Mixin allows one transformer. */
	public static ClassLoader launch(Path gameDir) throws IOException {
		loader = new GameClassLoader(Knot.class.getClassLoader());
		FabricLoaderImpl.INSTANCE.load(gameDir, loader);
		MixinBootstrap.init();
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		for (String config : FabricLoaderImpl.INSTANCE.mixinConfigs()) Mixins.addConfiguration(config);
		MixinServiceKnot service = (MixinServiceKnot) MixinService.getService();
		service.startDefaultPhase();
		transformer = service.createTransformer();
		Thread.currentThread().setContextClassLoader(loader);
		return loader;
	}

	/** Calls the static method of that name in the game's copy of the class; what it throws is thrown as it is. */
	public static Object invoke(String className, String methodName, Object... args) throws Throwable {
		for (Method method : Class.forName(className, true, loader).getMethods()) {
			if (!method.getName().equals(methodName) || method.getParameterCount() != args.length) continue;
			try {
				method.setAccessible(true);
				return method.invoke(null, args);
			} catch (InvocationTargetException error) {
				throw error.getCause();
			}
		}
		throw new NoSuchMethodException(className + "." + methodName);
	}

	/** Defines every class of the class path itself, through the mixin transformer, but the JDK's, Mixin's, ASM's and the launcher's. */
	static final class GameClassLoader extends ClassLoader {
		static {
			registerAsParallelCapable();
		}

		GameClassLoader(ClassLoader parent) { super(parent); }

		byte[] bytes(String name) throws IOException {
			try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
				return in == null ? null : in.readAllBytes();
			}
		}

		@Override protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			if (PARENT_FIRST.stream().anyMatch(name::startsWith)) return super.loadClass(name, resolve);
			synchronized (getClassLoadingLock(name)) {
				Class<?> type = findLoadedClass(name);
				if (type == null) {
					byte[] bytes;
					try {
						bytes = bytes(name);
					} catch (IOException error) {
						throw new ClassNotFoundException(name, error);
					}
					if (bytes == null) return super.loadClass(name, resolve);
					if (transformer != null) bytes = transformer.transformClassBytes(name, name, bytes);
					type = defineClass(name, bytes, 0, bytes.length);
				}
				if (resolve) resolveClass(type);
				return type;
			}
		}
	}
}
