// Stand-in for Minecraft's net.minecraft.nbt.ByteTag.
package net.minecraft.nbt;

public class ByteTag extends NumericTag {

    public ByteTag(byte value) {
        super(value, 1, "b");
    }
}
