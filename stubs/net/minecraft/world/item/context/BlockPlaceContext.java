// Stand-in for Minecraft's net.minecraft.world.item.context.BlockPlaceContext: a block item used on a block face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class BlockPlaceContext {
    private final Level level;
    private final Player player;
    private final ItemStack stack;
    private final BlockHitResult hit;
    private final boolean replaceClicked;

    public BlockPlaceContext(Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
        this.level = player.m_9236_();
        this.player = player;
        this.stack = stack;
        this.hit = hit;
        // A replaceable block is placed into; anything else is placed against.
        this.replaceClicked = level.m_8055_(hit.m_82425_()).m_247087_();
    }

    public BlockPos m_8083_() {
        // Replaceability is the state's plain flag here; Minecraft asks the state with this
        // context, so the held item can change the answer.
        return replaceClicked ? hit.m_82425_() : hit.m_82425_().m_121945_(hit.m_82434_());
    }

    public Level m_43725_() {
        return level;
    }

    public Player m_43723_() {
        return player;
    }

    public ItemStack m_43722_() {
        return stack;
    }

    public Direction m_8125_() {
        return player == null ? Direction.NORTH : player.m_6350_();
    }
}
