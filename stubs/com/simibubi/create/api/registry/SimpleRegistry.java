// Stand-in for Create's com.simibubi.create.api.registry.SimpleRegistry: values attached to keys.
package com.simibubi.create.api.registry;

import java.util.IdentityHashMap;
import java.util.Map;

public interface SimpleRegistry<K, V> {

    static <K, V> SimpleRegistry<K, V> create() {
        Map<K, V> values = new IdentityHashMap<>();
        return new SimpleRegistry<>() {
            @Override
            public void register(K key, V value) {
                values.put(key, value);
            }

            @Override
            public V get(K key) {
                return values.get(key);
            }
        };
    }

    void register(K key, V value);

    /** Null when the key has no value. */
    V get(K key);
}
