// Stand-in host's Mixin service (no Fabric Loader here).
package net.fabricmc.loader.launch;

import java.io.*;
import java.net.URL;
import java.util.*;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.*;

@SuppressWarnings("unchecked")
public class MixinService extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, ITransformerProvider {
    public String getName() { return "Knot"; }
    public boolean isValid() { return true; }

    @Override
    public void offer(IMixinInternal i) {
        if (i instanceof IMixinTransformerFactory f) Knot.tx = f.createTransformer();
        super.offer(i);
    }

    public IClassProvider getClassProvider() { return this; }
    public IClassBytecodeProvider getBytecodeProvider() { return this; }
    public ITransformerProvider getTransformerProvider() { return this; }
    public IClassTracker getClassTracker() { return null; }
    public IMixinAuditTrail getAuditTrail() { return null; }
    public Collection<String> getPlatformAgents() { return List.of("org.spongepowered.asm.launch.platform.MixinPlatformAgentDefault"); }
    public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    public InputStream getResourceAsStream(String n) { return Knot.l.getResourceAsStream(n); }

    public URL[] getClassPath() { return new URL[0]; }
    public Class<?> findClass(String n) throws ClassNotFoundException { return findClass(n, true); }
    public Class<?> findClass(String n, boolean i) throws ClassNotFoundException { return Class.forName(n, i, Knot.l); }
    public Class<?> findAgentClass(String n, boolean i) throws ClassNotFoundException { return findClass(n, i); }

    public ClassNode getClassNode(String n) throws IOException, ClassNotFoundException { return getClassNode(n, true, 8); }
    /**
     * The flag that Mixin's interface uses to ask for transformers to run is ignored in this stub:
     * every overload parses the class file as it stands on the loader's path.
     */
    public ClassNode getClassNode(String n, boolean t) throws IOException, ClassNotFoundException { return getClassNode(n, t, 8); }
    // 8: EXPAND_FRAMES; no @Override: only newer Mixin has it
    public ClassNode getClassNode(String n, boolean t, int f) throws IOException, ClassNotFoundException {
        try (InputStream in = getResourceAsStream(n.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(n);
            ClassNode c = new ClassNode();
            new ClassReader(in).accept(c, f);
            return c;
        }
    }

    public Collection<ITransformer> getTransformers() { return List.of(); }
    public Collection<ITransformer> getDelegatedTransformers() { return List.of(); }
    public void addTransformerExclusion(String n) {}

    public static class Props implements IGlobalPropertyService {
        record Key(String name) implements IPropertyKey {}
        final Map<IPropertyKey, Object> m = new HashMap<>();

        public IPropertyKey resolveKey(String n) { return new Key(n); }
        public <T> T getProperty(IPropertyKey k) { return (T) m.get(k); }
        public void setProperty(IPropertyKey k, Object v) { m.put(k, v); }
        public <T> T getProperty(IPropertyKey k, T d) { return (T) m.getOrDefault(k, d); }
        public String getPropertyString(IPropertyKey k, String d) { return Objects.toString(m.get(k), d); }
    }
}
