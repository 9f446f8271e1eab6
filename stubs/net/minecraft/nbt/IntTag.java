// Stand-in for Minecraft's net.minecraft.nbt.IntTag.
package net.minecraft.nbt;

public class IntTag extends NumericTag {

    public IntTag(int value) {
        super(value, 3, "");
    }
}
