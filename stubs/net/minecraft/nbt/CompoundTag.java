// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag: only what the mod and its host call.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

// Getters follow Minecraft: a missing key or a wrongly typed value reads as a default instead of failing,
// and any numeric tag converts to the asked numeric type.
public class CompoundTag implements Tag {
    private static final int TYPE_STRING = 8;
    private static final int TYPE_LIST = 9;
    private static final int TYPE_COMPOUND = 10;
    private static final int TYPE_ANY_NUMERIC = 99;
    private static final Pattern PLAIN_KEY = Pattern.compile("[A-Za-z0-9._+-]+");

    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public Tag m_128365_(String key, Tag tag) {
        if (tag == null) {
            throw new IllegalArgumentException("Invalid null NBT value with key " + key);
        }
        return tags.put(key, tag);
    }

    public void m_128359_(String key, String value) {
        tags.put(key, StringTag.m_129297_(value));
    }

    public void m_128405_(String key, int value) {
        tags.put(key, new IntTag(value));
    }

    public void m_128356_(String key, long value) {
        tags.put(key, new LongTag(value));
    }

    public void m_128347_(String key, double value) {
        tags.put(key, new DoubleTag(value));
    }

    public void m_128379_(String key, boolean value) {
        tags.put(key, new ByteTag((byte) (value ? 1 : 0)));
    }

    // Four ints, high word first, the layout Minecraft has used since 1.16.
    public void m_128362_(String key, UUID value) {
        long most = value.getMostSignificantBits();
        long least = value.getLeastSignificantBits();
        tags.put(key, new IntArrayTag(new int[] {
                (int) (most >> 32), (int) most, (int) (least >> 32), (int) least }));
    }

    public boolean m_128403_(String key) {
        return tags.get(key) instanceof IntArrayTag array && array.data.length == 4;
    }

    public UUID m_128342_(String key) {
        if (!m_128403_(key)) {
            throw new IllegalArgumentException("No UUID stored under key " + key);
        }
        int[] data = ((IntArrayTag) tags.get(key)).data;
        return new UUID(
                ((long) data[0] << 32) | (data[1] & 0xFFFFFFFFL),
                ((long) data[2] << 32) | (data[3] & 0xFFFFFFFFL));
    }

    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    public boolean m_128425_(String key, int type) {
        Tag tag = tags.get(key);
        if (tag == null) {
            return false;
        }
        return tag.m_7060_() == type || type == TYPE_ANY_NUMERIC && tag instanceof NumericTag;
    }

    public void m_128473_(String key) {
        tags.remove(key);
    }

    private NumericTag numeric(String key) {
        return tags.get(key) instanceof NumericTag tag ? tag : null;
    }

    public int m_128451_(String key) {
        NumericTag tag = numeric(key);
        return tag == null ? 0 : tag.m_7047_();
    }

    public long m_128454_(String key) {
        NumericTag tag = numeric(key);
        return tag == null ? 0L : tag.m_7046_();
    }

    public double m_128459_(String key) {
        NumericTag tag = numeric(key);
        return tag == null ? 0.0D : tag.m_7061_();
    }

    public boolean m_128471_(String key) {
        NumericTag tag = numeric(key);
        return tag != null && tag.m_7063_() != 0;
    }

    public String m_128461_(String key) {
        return m_128425_(key, TYPE_STRING) ? tags.get(key).m_7916_() : "";
    }

    // The stored instance, so edits stick; the fallback is NOT inserted.
    public CompoundTag m_128469_(String key) {
        return m_128425_(key, TYPE_COMPOUND) ? (CompoundTag) tags.get(key) : new CompoundTag();
    }

    // An empty stored list is returned whatever type was asked; a list of another type is not.
    public ListTag m_128437_(String key, int elementType) {
        if (m_128425_(key, TYPE_LIST)) {
            ListTag list = (ListTag) tags.get(key);
            if (list.isEmpty() || list.m_7264_() == elementType) {
                return list;
            }
        }
        return new ListTag();
    }

    @Override
    public byte m_7060_() {
        return TYPE_COMPOUND;
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.tags.put(key, tag.m_6426_()));
        return copy;
    }

    @Override
    public String m_7916_() {
        return toString();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof CompoundTag other && tags.equals(other.tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("{");
        // This stub prints keys in insertion order, while Minecraft's SNBT output sorts them.
        for (Map.Entry<String, Tag> entry : tags.entrySet()) {
            if (out.length() > 1) {
                out.append(',');
            }
            String key = entry.getKey();
            // Quoted keys here always use double quotes, while Minecraft switches to single quotes
            // when the first quote in the text is a double one.
            out.append(PLAIN_KEY.matcher(key).matches() ? key : StringTag.quote(key))
                    .append(':').append(entry.getValue());
        }
        return out.append('}').toString();
    }
}
