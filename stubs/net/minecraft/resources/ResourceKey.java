// Stand-in for Minecraft's net.minecraft.resources.ResourceKey: only what the mod and its host call.
package net.minecraft.resources;

import net.minecraft.core.Registry;

public final class ResourceKey<T> {
    // Registry keys themselves live in the root registry.
    private static final ResourceLocation ROOT = new ResourceLocation("minecraft", "root");

    private final ResourceLocation registryName;
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation registryName, ResourceLocation location) {
        this.registryName = registryName;
        this.location = location;
    }

    public static <T> ResourceKey<T> m_135785_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new ResourceKey<>(registry.location, location);
    }

    public static <T> ResourceKey<Registry<T>> m_135788_(ResourceLocation registryName) {
        return new ResourceKey<>(ROOT, registryName);
    }

    public ResourceLocation m_135782_() {
        return location;
    }

    // Minecraft interns keys and compares by identity; comparing by value gives the same answers here.
    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof ResourceKey<?> other
                && registryName.equals(other.registryName) && location.equals(other.location);
    }

    @Override
    public int hashCode() {
        return 31 * registryName.hashCode() + location.hashCode();
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registryName + " / " + location + "]";
    }
}
