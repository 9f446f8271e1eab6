// Stand-in for Minecraft's net.minecraft.core.Registry: only what the mod and its host call.
package net.minecraft.core;

// Only used as a type parameter of registry keys, so it needs no members.
public interface Registry<T> {
}
