// Stand-in for Minecraft's net.minecraft.nbt.ListTag: only what the mod and its host call.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    // Only meaningful while the list is non-empty; an emptied list accepts any type again.
    private byte type;

    @Override
    public Tag get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public Tag set(int index, Tag tag) {
        checkType(tag);
        return list.set(index, tag);
    }

    @Override
    public void add(int index, Tag tag) {
        checkType(tag);
        list.add(index, tag);
        type = tag.m_7060_();
        modCount++;
    }

    @Override
    public Tag remove(int index) {
        Tag removed = list.remove(index);
        modCount++;
        return removed;
    }

    // NBT lists are homogeneous on disk, so mixing types is refused as Minecraft does.
    private void checkType(Tag tag) {
        Objects.requireNonNull(tag, "tag");
        if (!list.isEmpty() && tag.m_7060_() != type) {
            throw new UnsupportedOperationException(
                    "Trying to add tag of type " + tag.m_7060_() + " to list of " + type);
        }
    }

    public byte m_7264_() {
        return list.isEmpty() ? 0 : type;
    }

    public CompoundTag m_128728_(int index) {
        if (index >= 0 && index < list.size() && list.get(index) instanceof CompoundTag compound) {
            return compound;
        }
        return new CompoundTag();
    }

    public String m_128778_(int index) {
        return index >= 0 && index < list.size() ? list.get(index).m_7916_() : "";
    }

    @Override
    public byte m_7060_() {
        return 9;
    }

    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag tag : list) {
            copy.add(tag.m_6426_());
        }
        return copy;
    }

    @Override
    public String m_7916_() {
        return toString();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof ListTag other && list.equals(other.list);
    }

    @Override
    public int hashCode() {
        return list.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) {
            out.append(i == 0 ? "" : ",").append(list.get(i));
        }
        return out.append(']').toString();
    }
}
