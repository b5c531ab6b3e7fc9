/*
 * Stands in for FML and the game's launch in a much smaller way: a mod's @Mod class gets a mod bus
 * that nothing is ever posted to, so no lifecycle or setup event reaches it, and client
 * @EventBusSubscriber classes all go onto the game bus.
 */
package standin;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

/**
 * Stand-in for the mod loader and the game's launch, not FML: for each META-INF/neoforge.mods.toml
 * it applies the mixin configs listed, builds the mod's @Mod class with a mod bus and registers
 * its client @EventBusSubscriber classes on the game bus; then it builds the client. main runs a
 * caller's main(String[]) in it and ticks the client until stopped.
 */
public final class Client {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";

    private record ModFile(String modId, List<String> mixinConfigs, Path root) {
    }

    public static void main(final String[] args) throws Exception {
        final Object minecraft = start();
        final Class<?> caller = Class.forName(args[0], true, minecraft.getClass().getClassLoader());
        caller.getMethod("main", String[].class).invoke(null, (Object) Arrays.copyOfRange(args, 1, args.length));
        minecraft.getClass().getMethod("run").invoke(minecraft);
    }

    /**
     * Loads the mods and returns the client; from then on this thread's context class loader is
     * the game's.
     */
    public static Object start() throws Exception {
        System.setProperty("mixin.service", MixinService.class.getName());
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        final List<ModFile> mods = new ArrayList<>();
        for (final URL url : Collections.list(Client.class.getClassLoader().getResources(MODS_TOML))) {
            mods.add(readModFile(url));
        }
        mods.forEach(mod -> mod.mixinConfigs().forEach(Mixins::addConfiguration));
        final Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        final ClassLoader gameLoader = new TransformingClassLoader(Client.class.getClassLoader(), MixinService.createTransformer());
        MixinService.gameLoader = gameLoader;
        Thread.currentThread().setContextClassLoader(gameLoader);
        final IEventBus gameBus = BusBuilder.builder().build();
        for (final ModFile mod : mods) {
            loadMod(mod, gameLoader, gameBus);
        }
        return Class.forName("net.minecraft.client.Minecraft", true, gameLoader).getConstructor(IEventBus.class).newInstance(gameBus);
    }

    private static ModFile readModFile(final URL url) throws Exception {
        final URI uri = url.toURI();
        final Path root = "jar".equals(uri.getScheme()) ? FileSystems.newFileSystem(uri, Map.of()).getPath("/") : Path.of(uri).getParent().getParent();
        String table = "";
        String modId = null;
        final List<String> mixinConfigs = new ArrayList<>();
        try (InputStream in = url.openStream()) {
            // Unlike a TOML parser, only single-line key = value pairs count and every quote is
            // stripped, so a multi-line string or a comment after a value is not understood.
            for (final String raw : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                final String line = raw.strip();
                final int equals = line.indexOf('=');
                if (line.startsWith("[")) {
                    table = line;
                } else if (equals > 0) {
                    final String key = line.substring(0, equals).strip();
                    final String value = line.substring(equals + 1).strip().replace("\"", "");
                    if (table.equals("[[mods]]") && key.equals("modId")) {
                        // Only one modId is kept per file: a second [[mods]] entry overwrites the
                        // first, whereas FML loads each entry as a mod of its own.
                        modId = value;
                    } else if (table.equals("[[mixins]]") && key.equals("config")) {
                        mixinConfigs.add(value);
                    }
                }
            }
        }
        return new ModFile(modId, mixinConfigs, root);
    }

    /**
     * Finds the mod's annotated classes by reading their bytes, as FML's scan does, so that no
     * class is loaded only to be looked at.
     */
    private static void loadMod(final ModFile mod, final ClassLoader gameLoader, final IEventBus gameBus) throws Exception {
        final List<Path> classFiles;
        try (Stream<Path> files = Files.walk(mod.root())) {
            classFiles = files.filter(file -> file.toString().endsWith(".class")).toList();
        }
        for (final Path file : classFiles) {
            final ClassNode node = new ClassNode();
            new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
            for (final AnnotationNode annotation : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
                final Map<String, Object> values = new HashMap<>();
                for (int i = 0; annotation.values != null && i < annotation.values.size(); i += 2) {
                    values.put((String) annotation.values.get(i), annotation.values.get(i + 1));
                }
                final String className = node.name.replace('/', '.');
                if (annotation.desc.equals("Lnet/neoforged/fml/common/Mod;") && mod.modId().equals(values.get("value"))) {
                    final Constructor<?> constructor = Class.forName(className, true, gameLoader).getConstructors()[0];
                    final IEventBus modBus = BusBuilder.builder().build();
                    // FML can also inject the mod container and the dist; here any constructor
                    // parameter other than IEventBus receives null.
                    constructor.newInstance(Arrays.stream(constructor.getParameterTypes()).map(type -> type == IEventBus.class ? modBus : null).toArray());
                } else if (annotation.desc.equals("Lnet/neoforged/fml/common/EventBusSubscriber;") && mod.modId().equals(values.getOrDefault("modid", mod.modId())) && isForClient(values.get("value"))) {
                    gameBus.register(Class.forName(className, true, gameLoader));
                }
            }
        }
    }

    /**
     * An absent side list means both sides; enum values are read as {descriptor, name}.
     */
    private static boolean isForClient(final Object sides) {
        return sides == null || ((List<?>) sides).stream().anyMatch(side -> "CLIENT".equals(((String[]) side)[1]));
    }
}
