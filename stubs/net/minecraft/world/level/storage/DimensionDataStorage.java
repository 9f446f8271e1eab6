// Stand-in for Minecraft's net.minecraft.world.level.storage.DimensionDataStorage: saved data by name, loaded from
// the last save on first use.
package net.minecraft.world.level.storage;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new LinkedHashMap<>();
    private final CompoundTag saved;

    public DimensionDataStorage(CompoundTag saved) {
        this.saved = saved;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> loader, Supplier<T> factory, String name) {
        SavedData data = cache.get(name);
        if (data == null) {
            data = saved.m_128441_(name) ? loader.apply(saved.m_128469_(name).m_128469_("data")) : factory.get();
            cache.put(name, data);
        }
        return (T) data;
    }

    /** Writes every loaded entry as a save does, keeping entries that were never opened. */
    public CompoundTag save() {
        CompoundTag all = saved.m_6426_();
        cache.forEach((name, data) -> {
            CompoundTag file = new CompoundTag();
            file.m_128365_("data", data.m_7176_(new CompoundTag()));
            all.m_128365_(name, file);
        });
        return all;
    }
}
