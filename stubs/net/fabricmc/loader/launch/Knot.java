// Stand-in for Fabric Loader's launcher: part of the stand-in host, not the real product.
package net.fabricmc.loader.launch;

import java.io.*;
import java.lang.reflect.*;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Knot extends ClassLoader {
    static { registerAsParallelCapable(); }
    static final String[] PARENT = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.",
        "org.objectweb.asm.", "com.google.", "org.junit.", "org.opentest4j.", "org.apiguardian.", "org.apache.maven.",
        "org.codehaus.", "io.netty.", "org.joml.", "org.jetbrains.", "org.intellij.", "net.fabricmc.loader.launch."};
    static Knot l;
    static IMixinTransformer tx;

    private Knot() { super("knot", Knot.class.getClassLoader()); }

    @Override
    protected Class<?> loadClass(String n, boolean r) throws ClassNotFoundException {
        for (String p : PARENT) if (n.startsWith(p)) return super.loadClass(n, r);
        synchronized (getClassLoadingLock(n)) {
            Class<?> c = findLoadedClass(n);
            if (c == null) {
                byte[] b;
                try (InputStream in = getParent().getResourceAsStream(n.replace('.', '/') + ".class")) {
                    if (in == null) return super.loadClass(n, r); // platform class
                    b = tx.transformClassBytes(n, n, in.readAllBytes());
                } catch (IOException e) { throw new ClassNotFoundException(n, e); }
                c = defineClass(n, b, 0, b.length);
            }
            if (r) resolveClass(c);
            return c;
        }
    }

    // boots Mixin once; one loader
    public static synchronized ClassLoader loader() {
        if (l == null) {
            l = new Knot();
            System.setProperty("mixin.debug.strict.targets", "true"); // missing targets fail too
            MixinBootstrap.init();
            // The fabric.mod.json format also allows a mixins entry as an object with a config
            // field, which getAsString cannot read here, and Fabric Loader reads every mod's file
            // rather than one resource.
            modJson().getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
            try {
                Method m = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
                m.setAccessible(true);
                m.invoke(null, Phase.INIT);
                m.invoke(null, Phase.DEFAULT);
            } catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
        }
        return l;
    }

    /** The mod's fabric.mod.json, as the loader reads it. */
    static JsonObject modJson() {
        try (Reader reader = new InputStreamReader(Knot.class.getResourceAsStream("/fabric.mod.json"))) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Calls the mod's entry points of that kind ("main" or "client") named in fabric.mod.json. */
    public static void invokeEntrypoints(String kind) throws ReflectiveOperationException {
        // An entry point written in object form, with an adapter and a value, fails here, since
        // each element is read as a string.
        for (JsonElement name : modJson().getAsJsonObject("entrypoints").getAsJsonArray(kind)) {
            Object entrypoint = Class.forName(name.getAsString(), true, loader()).getConstructor().newInstance();
            entrypoint.getClass().getMethod(kind.equals("main") ? "onInitialize" : "onInitializeClient").invoke(entrypoint);
        }
    }

    public static void main(String[] args) throws Throwable {
        ClassLoader k = loader();
        Thread.currentThread().setContextClassLoader(k);
        try {
            Class.forName("net.minecraft.server.Main", true, k).getMethod("main", String[].class).invoke(null, (Object) args);
        } catch (InvocationTargetException e) { throw e.getCause(); }
    }
}
