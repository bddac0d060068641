// Stand-in for Porting Lib's RegistryObject: a registry entry that exists once its registrar registered.
package io.github.fabricators_of_create.porting_lib.util;

import net.minecraft.class_2960;

public class RegistryObject<T> {
    final class_2960 id;
    T value;

    RegistryObject(class_2960 id) {
        this.id = id;
    }

    public T get() {
        if (value == null) {
            throw new IllegalStateException("Registry object not present: " + id);
        }
        return value;
    }
}
