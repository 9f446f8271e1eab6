// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistries: the registries the mod fills, looked up by key too.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ForgeRegistries {
    /**
     * Backs byKey, which Forge's ForgeRegistries lacks; only the five registries added below
     * resolve, and any other key throws.
     */
    private static final Map<ResourceKey<?>, ForgeRegistry<?>> BY_KEY = new LinkedHashMap<>();

    public static final ForgeRegistry<Block> BLOCKS = add(Registries.f_256747_);
    public static final ForgeRegistry<Item> ITEMS = add(Registries.f_256913_);
    public static final ForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = add(Registries.f_256922_);
    public static final ForgeRegistry<MenuType<?>> MENU_TYPES = add(Registries.f_256798_);
    /** Vanilla's creative tab registry, which Forge reaches by its key only. */
    public static final ForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = add(Registries.f_279569_);

    private static <V> ForgeRegistry<V> add(ResourceKey<Registry<V>> key) {
        ForgeRegistry<V> registry = new ForgeRegistry<>(key);
        BY_KEY.put(key, registry);
        return registry;
    }

    @SuppressWarnings("unchecked")
    public static <V> ForgeRegistry<V> byKey(ResourceKey<? extends Registry<V>> key) {
        ForgeRegistry<V> registry = (ForgeRegistry<V>) BY_KEY.get(key);
        if (registry == null) {
            throw new IllegalArgumentException("No registry " + key);
        }
        return registry;
    }
}
