// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity: health and the items in hand.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private float health = 20.0F;

    protected LivingEntity(Level level) {
        super(level);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return hands.getOrDefault(hand, ItemStack.f_41583_);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        hands.put(hand, stack);
    }

    public void m_21153_(float health) {
        // Stored as given, whereas Minecraft clamps health between 0 and the maximum health.
        this.health = health;
    }

    public boolean m_21224_() {
        return health <= 0.0F;
    }

    public boolean m_5803_() {
        return false;
    }
}
