// Stand-in for Minecraft's net.minecraft.world.level.Level: a superflat world of stone up to y 63 and air above,
// with the placed blocks and block entities kept by position.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Level implements LevelReader {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));
    public static final ResourceKey<Level> f_46430_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_end"));
    private static final int SURFACE_Y = 63;

    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final WorldBorder worldBorder = new WorldBorder();
    private final Map<BlockPos, BlockState> placed = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected long gameTime;

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public long m_46467_() {
        return gameTime;
    }

    public MinecraftServer m_7654_() {
        return null;
    }

    public WorldBorder m_6857_() {
        return worldBorder;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = placed.get(pos);
        if (state != null) {
            return state;
        }
        // Unplaced positions give stone up to y 63 and air above at any height; Minecraft gives
        // void air outside the build height.
        return (pos.m_123342_() <= SURFACE_Y ? Blocks.f_50069_ : Blocks.f_50016_).m_49966_();
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /**
     * The new state is stored first, then the old block's onRemove runs, then the new block gets its block
     * entity. The flags only steer updates and drops, which this stand-in does not model.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // Positions outside the build height are stored like any other; Minecraft's setBlock
        // refuses them and returns false.
        BlockState old = m_8055_(pos);
        if (old.equals(state)) {
            return false;
        }
        placed.put(pos, state);
        // The old block's onRemove runs on the client too, and the new state's onPlace never runs;
        // Minecraft calls onRemove only on the server and calls onPlace there.
        old.m_60734_().m_6810_(old, this, pos, state, false);
        if (state.m_60734_() instanceof EntityBlock entityBlock) {
            BlockEntity existing = blockEntities.get(pos);
            if (existing != null && existing.m_58903_().m_155262_(state)) {
                existing.m_155250_(state);
            } else {
                BlockEntity created = entityBlock.m_142194_(pos, state);
                if (created != null) {
                    m_151523_(created);
                }
            }
        }
        return true;
    }

    /**
     * dropBlock is ignored, so nothing drops; Minecraft drops the block's loot when it is true and
     * sets the fluid's block rather than plain air.
     */
    public boolean m_46961_(BlockPos pos, boolean dropBlock) {
        if (m_8055_(pos).m_60713_(Blocks.f_50016_)) {
            return false;
        }
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /**
     * Kept even where the block has no block entity, with its removed flag left set; Minecraft
     * skips the first case and clears the flag.
     */
    public void m_151523_(BlockEntity blockEntity) {
        blockEntity.m_142339_(this);
        BlockEntity previous = blockEntities.put(blockEntity.m_58899_(), blockEntity);
        if (previous != null && previous != blockEntity) {
            previous.m_7651_();
        }
    }

    public void m_46747_(BlockPos pos) {
        BlockEntity removed = blockEntities.remove(pos);
        if (removed != null) {
            removed.m_7651_();
        }
    }

    /** Clients share this level in the stand-in, so a block update has no one else to reach. */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    public abstract void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source,
            float volume, float pitch);

    /** The block entities in placing order; the server ticks and saves them. */
    public List<BlockEntity> blockEntities() {
        return new ArrayList<>(blockEntities.values());
    }

    /** Every block that differs from the generated world, and every block entity, as a save writes them. */
    public CompoundTag saveBlocks() {
        CompoundTag tag = new CompoundTag();
        ListTag blocks = new ListTag();
        placed.forEach((pos, state) -> {
            CompoundTag entry = new CompoundTag();
            entry.m_128356_("Pos", pos.m_121878_());
            entry.m_128359_("Name", ForgeRegistries.BLOCKS.getKey(state.m_60734_()).toString());
            CompoundTag properties = new CompoundTag();
            state.m_61148_().forEach((property, value) -> properties.m_128359_(property.m_61708_(), name(property, value)));
            entry.m_128365_("Properties", properties);
            blocks.add(entry);
        });
        tag.m_128365_("Blocks", blocks);
        ListTag entities = new ListTag();
        blockEntities.values().forEach(blockEntity -> entities.add(blockEntity.m_187480_()));
        tag.m_128365_("BlockEntities", entities);
        tag.m_128356_("Time", gameTime);
        return tag;
    }

    /** Puts a saved world back without running any block's placement or removal. */
    public void loadBlocks(CompoundTag tag) {
        ListTag blocks = tag.m_128437_("Blocks", 10);
        for (int i = 0; i < blocks.size(); i++) {
            CompoundTag entry = blocks.m_128728_(i);
            Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(entry.m_128461_("Name")));
            BlockState state = block.m_49966_();
            CompoundTag properties = entry.m_128469_("Properties");
            for (Property<?> property : state.m_61148_().keySet()) {
                state = withValue(state, property, properties.m_128461_(property.m_61708_()));
            }
            placed.put(BlockPos.m_122022_(entry.m_128454_("Pos")), state);
        }
        ListTag entities = tag.m_128437_("BlockEntities", 10);
        for (int i = 0; i < entities.size(); i++) {
            CompoundTag entry = entities.m_128728_(i);
            BlockPos pos = new BlockPos(entry.m_128451_("x"), entry.m_128451_("y"), entry.m_128451_("z"));
            BlockEntity blockEntity = BlockEntity.m_155241_(pos, m_8055_(pos), entry);
            if (blockEntity != null) {
                m_151523_(blockEntity);
            }
        }
        gameTime = tag.m_128454_("Time");
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String name(Property<T> property, Comparable<?> value) {
        return property.m_6940_((T) value);
    }

    private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> property, String value) {
        return property.m_6215_(value).map(parsed -> state.m_61124_(property, parsed)).orElse(state);
    }
}
