// Stand-in for Porting Lib's LazyRegistrar: entries named in a mod's namespace, registered on register().
package io.github.fabricators_of_create.porting_lib.util;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_2378;
import net.minecraft.class_2960;

public class LazyRegistrar<T> {
    private final class_2378<T> registry;
    private final String modId;
    private final List<Runnable> entries = new ArrayList<>();

    private LazyRegistrar(class_2378<T> registry, String modId) {
        this.registry = registry;
        this.modId = modId;
    }

    public static <T> LazyRegistrar<T> create(class_2378<T> registry, String modId) {
        return new LazyRegistrar<>(registry, modId);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<I> supplier) {
        RegistryObject<I> object = new RegistryObject<>(new class_2960(modId, name));
        entries.add(() -> object.value = class_2378.method_10230(registry, object.id, supplier.get()));
        return object;
    }

    public void register() {
        entries.forEach(Runnable::run);
    }
}
