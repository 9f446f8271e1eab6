// Stand-in for Forge's net.minecraftforge.registries.IForgeRegistry: only what the mod and its host call.
package net.minecraftforge.registries;

import java.util.Collection;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {

    ResourceKey<Registry<V>> getRegistryKey();

    /** Null when nothing is registered under the name. */
    V getValue(ResourceLocation key);

    ResourceLocation getKey(V value);

    Collection<V> getValues();
}
