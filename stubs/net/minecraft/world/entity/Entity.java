// Stand-in for Minecraft's net.minecraft.world.entity.Entity: position, rotation, motion and Forge's persistent data.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int nextId;

    private final int id = ++nextId;
    private UUID uuid = UUID.randomUUID();
    private Level level;
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot;
    private float xRot;
    public float f_19789_;
    /** Marks motion set on the server for sending to the client; with one process there is nothing to send. */
    public boolean f_19864_;
    private CompoundTag persistentData = new CompoundTag();

    protected Entity(Level level) {
        this.level = level;
    }

    public int m_19879_() {
        return id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void m_20084_(UUID uuid) {
        this.uuid = uuid;
    }

    public Level m_9236_() {
        return level;
    }

    protected void m_284127_(Level level) {
        this.level = level;
    }

    public Vec3 m_20182_() {
        return position;
    }

    public double m_20185_() {
        return position.f_82479_;
    }

    public double m_20186_() {
        return position.f_82480_;
    }

    public double m_20189_() {
        return position.f_82481_;
    }

    public void m_6034_(double x, double y, double z) {
        // Only the position changes; Minecraft also moves the bounding box and the entity's chunk
        // position.
        position = new Vec3(x, y, z);
    }

    public float m_146908_() {
        return yRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    public Direction m_6350_() {
        return Direction.m_122364_(yRot);
    }

    public void m_20256_(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public void m_183634_() {
        f_19789_ = 0.0F;
    }

    /**
     * Always false here, since there are no vehicles, whereas Minecraft checks for one.
     */
    public boolean m_20159_() {
        return false;
    }

    public boolean m_5833_() {
        return false;
    }

    public boolean m_20310_(int level) {
        return false;
    }

    public double m_20275_(double x, double y, double z) {
        double dx = m_20185_() - x;
        double dy = m_20186_() - y;
        double dz = m_20189_() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public void m_8119_() {
    }

    public CompoundTag m_20240_(CompoundTag tag) {
        // Position and rotation go under X, Y, Z, YRot and XRot as doubles, whereas Minecraft
        // writes Pos and Rotation lists.
        tag.m_128362_("UUID", uuid);
        tag.m_128347_("X", m_20185_());
        tag.m_128347_("Y", m_20186_());
        tag.m_128347_("Z", m_20189_());
        tag.m_128347_("YRot", yRot);
        tag.m_128347_("XRot", xRot);
        tag.m_128365_("ForgeData", persistentData.m_6426_());
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        uuid = tag.m_128342_("UUID");
        m_6034_(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z"));
        yRot = (float) tag.m_128459_("YRot");
        xRot = (float) tag.m_128459_("XRot");
        persistentData = tag.m_128469_("ForgeData").m_6426_();
    }
}
