// Stand-in for Minecraft's net.minecraft.nbt.DoubleTag.
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {

    public DoubleTag(double value) {
        super(value, 6, "d");
    }
}
