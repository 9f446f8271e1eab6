/*
 * Drives the mod end to end through the example host: registration, placement, kinetics, charging,
 * the transit and configuration screens, favourites, travel, permissions, breaking, death, saving,
 * reach and rendering. Each test sends text commands to the host and checks the text it prints,
 * the fields of the waypoint block entity and the level's saved waypoint network. Screen clicks
 * add fixed panel offsets to the panel corner, and origin() reads that corner again from the drawn
 * title before every click. Packets go straight onto the mod channel, and the zero-tick step that
 * follows collects the server's reply.
 */
package com.daltebex.createkineticwaypoints;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltebex.createkineticwaypoints.config.ModClientConfig;
import com.daltebex.createkineticwaypoints.config.ModServerConfig;
import com.daltebex.createkineticwaypoints.content.menu.KineticTransitMenu;
import com.daltebex.createkineticwaypoints.content.network.DestinationView;
import com.daltebex.createkineticwaypoints.content.network.WaypointNetworkSavedData;
import com.daltebex.createkineticwaypoints.content.network.WaypointRecord;
import com.daltebex.createkineticwaypoints.content.network.WaypointVisibility;
import com.daltebex.createkineticwaypoints.content.player.PlayerWaypointData;
import com.daltebex.createkineticwaypoints.content.waypoint.KineticWaypointBlock;
import com.daltebex.createkineticwaypoints.content.waypoint.KineticWaypointBlockEntity;
import com.daltebex.createkineticwaypoints.content.waypoint.KineticWaypointStatus;
import com.daltebex.createkineticwaypoints.content.waypoint.KineticWaypointUpperBlock;
import com.daltebex.createkineticwaypoints.network.ChangeVisibilityPacket;
import com.daltebex.createkineticwaypoints.network.ModNetworking;
import com.daltebex.createkineticwaypoints.network.OpenConfigPacket;
import com.daltebex.createkineticwaypoints.network.RenameWaypointPacket;
import com.daltebex.createkineticwaypoints.network.RequestTravelPacket;
import com.daltebex.createkineticwaypoints.network.ToggleFavoritePacket;
import com.daltebex.createkineticwaypoints.registry.ModBlockEntities;
import com.daltebex.createkineticwaypoints.registry.ModBlocks;
import com.daltebex.createkineticwaypoints.registry.ModItems;
import com.daltebex.createkineticwaypoints.registry.ModMenus;
import com.simibubi.create.api.stress.BlockStressValues;

import host.ExampleHost;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class JobsTest extends HostTestBase {
    // Offsets inside the transit panel (from its top-left corner) and the configuration panel.
    private static final int[] CLOSE = {337, 19}, STATUS = {280, 15}, SETTINGS = {330, 48}, CHARGE_BAR = {100, 70},
            SORT = {298, 91}, SEARCH = {100, 91}, ALL = {26, 110}, SAME = {94, 110}, FAVORITES = {179, 110},
            MORE = {246, 110}, GLOBAL = {246, 144}, LIST = {150, 150}, STAR = {231, 135}, TRAVEL = {327, 135};
    private static final int[] NAME_BOX = {88, 39}, VISIBILITY = {88, 66}, DONE = {88, 92};

    /**
     * Builds an id in the mod's namespace, used to look up each registry entry in j01Load.
     */
    private static ResourceLocation id(String path) {
        return new ResourceLocation(CreateKineticWaypoints.MOD_ID, path);
    }

    /** The open panel's corner, read from where its title is drawn. */
    private int[] origin() {
        // Each screen line reads x,y, then a colour, then the text. Splitting on comma or space
        // with a limit of 4 keeps the text whole, so "120,40 #F1E6C9 Transit Network" gives x 120,
        // y 40 and the full title in parts[3].
        for (String line : run("screen").split("\n")) {
            String[] parts = line.split("[, ]", 4);
            int x = Integer.parseInt(parts[0]), y = Integer.parseInt(parts[1]);
            // The transit title is drawn 34 right of and 15 below the panel corner, so a title at
            // 120,40 puts the corner at 86,25. The configuration title sits 8 right and 6 down
            // from its corner.
            if (parts[3].equals("Transit Network")) {
                return new int[] {x - 34, y - 15};
            }
            if (parts[3].equals("Configure Waypoint")) {
                return new int[] {x - 8, y - 6};
            }
        }
        // Reached when no line carries either title, for example once the screen has closed.
        throw new AssertionError("no panel drawn");
    }

    /**
     * Re-reads the corner on every call because the panel can move between steps, then turns a
     * panel offset into absolute coordinates for the host command.
     */
    private String at(String command, int[] spot) {
        int[] o = origin();
        return run(command + " " + (o[0] + spot[0]) + " " + (o[1] + spot[1]));
    }

    private String click(int[] spot) {
        return at("click", spot);
    }

    /**
     * The reply to the packet shows up in the output of the zero-tick step, which is why every
     * packet test compares the returned text with a chat message.
     */
    private String send(Object packet) {
        ModNetworking.CHANNEL.sendToServer(packet);
        return run("tick 0");
    }

    /**
     * Both casts assume the transit screen is open, so call this only after a use has opened it.
     */
    private KineticTransitMenu menu() {
        return (KineticTransitMenu) ((AbstractContainerScreen<?>) host.minecraft.f_91080_).m_6262_();
    }

    /**
     * Looked up on every call through level(), which is read from the player, so the result
     * follows the player across dimension changes and saves.
     */
    private WaypointNetworkSavedData network() {
        return WaypointNetworkSavedData.get(level());
    }

    @Test
    void j01Load() {
        // Every block, item, block entity type, menu and tab must resolve by its registry name to
        // the instance held by the mod's registry objects.
        assertInstanceOf(KineticWaypointBlock.class, ForgeRegistries.BLOCKS.getValue(id("kinetic_waypoint")));
        assertInstanceOf(KineticWaypointUpperBlock.class, ForgeRegistries.BLOCKS.getValue(id("kinetic_waypoint_upper")));
        BlockItem item = (BlockItem) ForgeRegistries.ITEMS.getValue(id("kinetic_waypoint"));
        assertSame(ModBlocks.KINETIC_WAYPOINT.get(), item.m_40614_());
        assertSame(ModBlockEntities.KINETIC_WAYPOINT.get(), ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(id("kinetic_waypoint")));
        assertSame(ModMenus.KINETIC_TRANSIT.get(), ForgeRegistries.MENU_TYPES.getValue(id("kinetic_transit")));
        assertSame(ModMenus.WAYPOINT_CONFIGURATION.get(), ForgeRegistries.MENU_TYPES.getValue(id("waypoint_configuration")));
        assertNotNull(ForgeRegistries.CREATIVE_MODE_TABS.getValue(id("main")));
        // Exactly one server config and one client config must be registered, keyed by type.
        assertEquals(Map.of(ModConfig.Type.SERVER, ModServerConfig.SPEC, ModConfig.Type.CLIENT, ModClientConfig.SPEC),
                ModLoadingContext.get().getConfigs().stream().collect(Collectors.toMap(ModConfig::getType, ModConfig::getSpec)));

        // Pins each packet class to its index, 0 to 4, so a change in registration order fails
        // here.
        assertEquals(Map.of(0, RequestTravelPacket.class, 1, OpenConfigPacket.class, 2, RenameWaypointPacket.class,
                3, ChangeVisibilityPacket.class, 4, ToggleFavoritePacket.class), ModNetworking.CHANNEL.messageTypes());
        // The default stress impact per RPM. j04Kinetics shows that this needs a capacity of 1024
        // at 64 RPM.
        assertEquals(16.0D, BlockStressValues.getImpact(ModBlocks.KINETIC_WAYPOINT.get()));

        // Only the presence of a screen factory is checked, so an empty title and window id 0 are
        // enough.
        Component title = Component.m_237113_("");
        assertTrue(MenuScreens.getScreenFactory(ModMenus.KINETIC_TRANSIT.get(), host.minecraft, 0, title).isPresent());
        assertTrue(MenuScreens.getScreenFactory(ModMenus.WAYPOINT_CONFIGURATION.get(), host.minecraft, 0, title).isPresent());
        // The set of extra models must match exactly, including Create's shaftless cogwheel that
        // the renderers draw.
        assertEquals(Set.of(id("block/kinetic_waypoint_shaft"), new ResourceLocation("create", "block/cogwheel_shaftless"),
                id("block/kinetic_core_status_lamp")), ExampleHost.ADDITIONAL_MODELS);
        assertNotNull(BlockEntityRenderers.provider(ModBlockEntities.KINETIC_WAYPOINT.get()));
    }

    @Test
    void j02CreativeTab() {
        // The output gives the tab id, its title and its icon, then one indented line per item. A
        // second item in the tab would break this match.
        assertEquals("tab create_kinetic_waypoints:main \"Create: Kinetic Waypoints\" icon Kinetic Waypoint\n  Kinetic Waypoint",
                run("creative"));
    }

    @Test
    void j03Place() {
        // Placing at y 62 is refused because the block above it is occupied, and the spot stays
        // air, so a refused placement leaves no lower half behind.
        run("break 0 62 5");
        assertEquals("place: FAIL\nmessage: Not enough space: the block above must be free", run("place 0 62 5"));
        assertEquals("minecraft:air", run("block 0 62 5"));

        // This sets the visibility that new waypoints start with. HostTestBase restores the value
        // after the test.
        config("network.defaultVisibility", "shared");
        assertEquals("place: SUCCESS", run("place 2 64 5 east"));
        // Only the first line of the lower block's output is compared. The upper half must carry
        // the same facing.
        assertEquals("create_kinetic_waypoints:kinetic_waypoint[facing=east]", run("block 2 64 5").split("\n")[0]);
        assertEquals("create_kinetic_waypoints:kinetic_waypoint_upper[facing=east]", run("block 2 65 5"));
        KineticWaypointBlockEntity be = waypoint(2, 64, 5);
        assertNotNull(be.getWaypointId());
        assertEquals(host.player.m_20148_(), be.getOwner());
        // The default name is built from the x and z coordinates, here 2 and 5.
        assertEquals("Kinetic Waypoint 2, 5", be.getWaypointName());
        assertEquals(WaypointVisibility.SHARED, be.getVisibility());
        // Placing also stores a record in the level's network, keyed by the block entity's
        // waypoint id and holding the same position and name.
        WaypointRecord record = network().get(be.getWaypointId()).orElseThrow();
        assertEquals(new BlockPos(2, 64, 5), record.pos());
        assertEquals("Kinetic Waypoint 2, 5", record.name());
    }

    @Test
    void j04Kinetics() {
        run("place 0 64 5 east");
        BlockPos pos = new BlockPos(0, 64, 5);
        BlockState state = level().m_8055_(pos);
        KineticWaypointBlock block = (KineticWaypointBlock) state.m_60734_();
        // An east-facing waypoint takes a shaft only on its west face, which is its back, and it
        // turns about the X axis.
        for (Direction face : Direction.values()) {
            assertEquals(face == Direction.WEST, block.hasShaftTowards(level(), pos, state, face), face.toString());
        }
        assertEquals(Direction.Axis.X, block.getRotationAxis(state));

        // At 64 RPM an impact of 16 per RPM needs 64 × 16 = 1024 stress, so a capacity of 1024 is
        // enough and 1023 overstresses. With the impact lowered to 8 the need is 512, which fits
        // into 1023.
        assertFalse(run("spin 0 64 5 64 1024").contains("overstressed"));
        assertTrue(run("spin 0 64 5 64 1023").contains("overstressed"));
        config("kinetics.stressImpact", "8");
        assertFalse(run("spin 0 64 5 64 1023").contains("overstressed"));

        // Rotating east clockwise gives south. Mirroring front to back turns east into west.
        assertEquals(Direction.SOUTH, block.m_6843_(state, Rotation.CLOCKWISE_90).m_61143_(KineticWaypointBlock.HORIZONTAL_FACING));
        assertEquals(Direction.WEST, block.m_6943_(state, Mirror.FRONT_BACK).m_61143_(KineticWaypointBlock.HORIZONTAL_FACING));
        for (Direction facing : List.of(Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST)) {
            // Only the shaft opening at the back reaches a side of the block.
            Set<Direction> reached = EnumSet.noneOf(Direction.class);
            // A box bound at 0 or 1 touches that side of the block cell. For each facing, the only
            // side touched must be the opposite one, where the shaft opening is.
            for (AABB box : state.m_61124_(KineticWaypointBlock.HORIZONTAL_FACING, facing).m_60808_(level(), pos).m_83299_()) {
                if (box.f_82288_ <= 0) reached.add(Direction.WEST);
                if (box.f_82291_ >= 1) reached.add(Direction.EAST);
                if (box.f_82290_ <= 0) reached.add(Direction.NORTH);
                if (box.f_82293_ >= 1) reached.add(Direction.SOUTH);
            }
            assertEquals(Set.of(facing.m_122424_()), reached);
        }
        // Picking the block gives the mod's waypoint item.
        assertSame(ModItems.KINETIC_WAYPOINT.get(), block.m_7397_(level(), pos, state).m_41720_());
    }

    @Test
    void j05ChargeAndStatus() {
        run("place 0 64 5 north");
        KineticWaypointBlockEntity be = waypoint(0, 64, 5);
        // A freshly placed waypoint with no rotation reports NO_POWER.
        assertEquals(KineticWaypointStatus.NO_POWER, be.getStatus());
        // 16 RPM turns the shaft but yields SPEED_TOO_LOW.
        run("spin 0 64 5 16");
        run("tick");
        assertEquals(KineticWaypointStatus.SPEED_TOO_LOW, be.getStatus());
        // A capacity of 100 at 64 RPM overstresses, and no charge builds up while overstressed.
        run("spin 0 64 5 64 100");
        run("tick");
        assertEquals(KineticWaypointStatus.OVERSTRESSED, be.getStatus());
        assertEquals(0.0D, be.getTransitCharge());
        // A negative speed charges like a positive one: one tick at -64 RPM adds 5.
        run("spin 0 64 5 -64");
        run("tick");
        assertEquals(KineticWaypointStatus.CHARGING, be.getStatus());
        assertEquals(5.0D, be.getTransitCharge());
        // One tick at 512 RPM adds 20, taking the charge from 5 to 25.
        run("spin 0 64 5 512");
        run("tick");
        assertEquals(25.0D, be.getTransitCharge());
        // With the cap lowered to 30, the next tick's gain stops at 30 and the status turns READY.
        config("kinetics.maximumTransitCharge", "30");
        run("tick");
        assertEquals(30.0D, be.getTransitCharge());
        assertEquals(KineticWaypointStatus.READY, be.getStatus());
        // The cooldown drops by one per tick, so 5 minus 2 ticks leaves 3.
        be.setCooldown(5);
        run("tick 2");
        assertEquals(3, be.getCooldownTicks());
    }

    @Test
    void j06Goggles() {
        run("place 0 64 5 north");
        run("spin 0 64 5 64");
        run("tick");
        // The lines come in this fixed order. "5 / 5000" is one tick of charge at 64 RPM against
        // the default maximum.
        assertEquals("Kinetic Speed: 64 RPM\nTransit Charge: 5 / 5000 TC\nVisibility: Personal\n"
                + "Waypoint Name: Kinetic Waypoint 0, 5\nStatus: Charging", run("goggles 0 64 5"));
    }

    @Test
    void j07Use() {
        // Steve places two personal waypoints. Alex places two personal ones and one global one,
        // and Steve never activates Alex's waypoint at x 8.
        run("place 0 64 5 north");
        run("place 0 64 -5 north");
        run("player Alex");
        run("place 4 64 5 north");
        run("place 8 64 5 north");
        config("network.defaultVisibility", "global");
        run("place -4 64 5 north");
        run("player Steve");
        // With the item argument the use passes without activating anything, since the later use
        // at y 65 still reports a first activation.
        assertEquals("use: PASS", run("use 0 64 5 item"));
        // Using another player's personal waypoint activates it for Steve, which adds it to his
        // list.
        assertTrue(run("use 4 64 5").contains("message: Waypoint activated: Kinetic Waypoint 4, 5"));

        // Using the upper half activates the waypoint below it and opens the transit screen.
        String out = run("use 0 65 5");
        assertTrue(out.contains("message: Waypoint activated: Kinetic Waypoint 0, 5"));
        assertTrue(out.endsWith("screen opened: KineticTransitScreen \"Transit Network\""));
        List<DestinationView> rows = menu().getDestinations();
        // Rows are sorted by name. They hold Steve's own waypoints, the one he activated and
        // Alex's global one, but not Alex's unactivated personal waypoint.
        assertEquals(List.of("Kinetic Waypoint -4, 5", "Kinetic Waypoint 0, -5", "Kinetic Waypoint 0, 5", "Kinetic Waypoint 4, 5"),
                rows.stream().map(DestinationView::name).toList());
        // The row for the waypoint 10 blocks away, from z 5 to z -5, carries a travel cost of 108
        // and the reason it cannot be used yet.
        assertEquals(new DestinationView(waypoint(0, 64, -5).getWaypointId(), "Kinetic Waypoint 0, -5", "minecraft:overworld",
                10, WaypointVisibility.PERSONAL, false, 108, false, "No rotational power"), rows.get(1));
        // The waypoint the screen was opened from is marked as current.
        assertTrue(rows.get(2).current());
        assertTrue(run("use 0 64 5").contains("message: Waypoint already activated: Kinetic Waypoint 0, 5"));
    }

    @Test
    void j08TransitScreen() {
        // Six overworld waypoints, then one global waypoint in the nether at z 9 once the default
        // visibility changes. The player returns to the overworld before using the waypoint at x
        // 0.
        for (int x : new int[] {0, 4, -4, 8, -8, 12}) {
            run("place " + x + " 64 5 north");
        }
        run("goto 0.5 64 0.5 minecraft:the_nether");
        config("network.defaultVisibility", "global");
        run("place 0 64 9 north");
        run("goto 0.5 64 0.5 minecraft:overworld");
        run("spin 0 64 5 64");
        run("tick");
        run("use 0 64 5");

        String out = run("screen");
        // Names sort as text, so the order is -4, -8, 0, 12, 4, 8. Only five rows fit, so
        // "Waypoint 8, 5" is not drawn yet.
        for (String text : List.of("#E8DDBB Charging", "#F1E6C9 Unnamed Waypoint • Overworld", "#73C6B2 64 RPM • Forward",
                "#DAB45C 5 / 5,000 TC", "#F1E6C9 Waypoint -4, 5", "#F1E6C9 Waypoint 0, 9", "#AAA28D 6 destinations")) {
            assertTrue(out.contains(text), text);
        }
        assertFalse(out.contains("Waypoint 8, 5"));
        // Hovering uses the same panel offsets as clicking.
        assertEquals("tooltip: Charging | Building up Transit Charge", at("hover", STATUS));
        assertEquals("tooltip: Transit Charge | 5 / 5,000 TC | Fills up while the shaft turns", at("hover", CHARGE_BAR));
        int[] o = origin();
        // One wheel step down moves the list by one row: "Waypoint 8, 5" comes in and "Waypoint
        // -4, 5" goes out.
        run("scroll " + (o[0] + LIST[0]) + " " + (o[1] + LIST[1]) + " -1");
        out = run("screen");
        assertTrue(out.contains("Waypoint 8, 5") && !out.contains("Waypoint -4, 5"));

        // Sorting by distance puts the nether waypoint last, below the visible rows.
        click(SORT);
        out = run("screen");
        assertTrue(out.contains(" Distance") && !out.contains("Waypoint 0, 9"));
        // The same-dimension tab drops the nether waypoint, leaving 5.
        click(SAME);
        assertTrue(run("screen").contains(" 5 destinations"));
        click(MORE);
        // The open dropdown lies over the first row, so it is drawn after the rows and its tooltip wins over theirs.
        out = run("screen");
        // The dropdown's Global entry must come after the last row's charge text in the draw
        // order.
        assertTrue(out.indexOf(" Global\n") > out.lastIndexOf(" TC\n"), out);
        assertEquals("tooltip: More filters: shared or global waypoints", at("hover", new int[] {260, 144}));
        // Only the nether waypoint was placed as global, so the Global filter keeps exactly one
        // destination.
        click(GLOBAL);
        out = run("screen");
        assertTrue(out.contains(" Global ▾") && out.contains(" Unnamed Waypoint\n") && out.contains(" 1 destination"));
        click(ALL);
        // Search matches the dimension name, so "nether" finds the one nether waypoint. After
        // typing "zzz" nothing matches, and the screen shows its empty-state text and a count of
        // 0.
        click(SEARCH);
        run("type nether");
        assertTrue(run("screen").contains(" 1 destination"));
        run("type zzz");
        out = run("screen");
        assertTrue(out.contains(" No destinations") && out.contains(" 0 destinations"));
        assertTrue(click(CLOSE).endsWith("screen closed"));
    }

    @Test
    void j09Favourite() {
        run("place 0 64 5 north");
        run("place 0 64 -5 north");
        run("place 4 64 5 north");
        UUID starred = waypoint(0, 64, -5).getWaypointId();
        run("use 0 64 5");
        // The star on the first row, which sorts by name to the waypoint at z -5, favourites it
        // and switches the tooltip to removal.
        click(STAR);
        assertEquals("tooltip: Remove from favorites", at("hover", STAR));
        assertTrue(PlayerWaypointData.isFavorite(host.player, starred));

        // Reopening rebuilds the rows from server data, and only that waypoint comes back marked
        // as a favourite.
        click(CLOSE);
        run("use 0 64 5");
        assertEquals(List.of(starred),
                menu().getDestinations().stream().filter(DestinationView::favorite).map(DestinationView::id).toList());
        click(FAVORITES);
        assertTrue(run("screen").contains(" 1 destination"));
    }

    @Test
    void j10Travel() {
        run("place 0 64 5 north");
        run("place 0 64 -20 north");
        UUID destination = waypoint(0, 64, -20).getWaypointId();
        // One tick at 256 RPM gives 20 charge, short of the 119 that the 25-block trip costs.
        run("spin 0 64 5 256");
        run("tick");
        run("use 0 64 5");
        assertEquals("message: Not enough Transit Charge: need 119, have 20", send(new RequestTravelPacket(destination)));

        // Five more ticks at 20 each raise the charge to 120, enough for the trip.
        run("tick 5");
        run("use 0 64 5");
        String out = click(TRAVEL);
        assertTrue(out.contains("message: Traveled to Kinetic Waypoint 0, -20 for 119 Transit Charge"), out);
        // Sounds play at both ends, with pitch 0.95 at the source and 1.05 at the destination, and
        // 64 particles appear where the player arrives.
        assertTrue(out.contains(" at 0.5 65.0 0.5 pitch 0.95") && out.contains(" at 0.5 65.0 -20.5 pitch 1.05"), out);
        assertTrue(out.contains("particles") && out.contains("x64 at 0.5 65.0 -20.5"), out);
        // The player lands on the centre of the destination block, facing the same way as that
        // waypoint.
        assertEquals("Steve at 0.5 64.0 -20.5 in minecraft:overworld facing north", run("where"));
        KineticWaypointBlockEntity source = waypoint(0, 64, 5);
        // 120 minus 119 leaves 1 charge, the source gets a 100-tick cooldown, and the destination
        // now counts as discovered.
        assertEquals(1.0D, source.getTransitCharge());
        assertEquals(100, source.getCooldownTicks());
        assertTrue(PlayerWaypointData.hasDiscovered(host.player, destination));
    }

    @Test
    void j11CrossDimension() {
        run("place 0 64 5 north");
        KineticWaypointBlockEntity source = waypoint(0, 64, 5);
        run("goto 0.5 64 0.5 minecraft:the_nether");
        run("place 0 64 5 north");
        // Read from the player's level while still in the nether, so the id belongs to the nether
        // waypoint.
        UUID nether = ((KineticWaypointBlockEntity) host.player.m_284548_().m_7702_(new BlockPos(0, 64, 5))).getWaypointId();
        run("goto 0.5 64 0.5 minecraft:overworld");
        UUID ghost = UUID.randomUUID();
        // A nether record with no block behind it, used to test travel to a destination that has
        // vanished.
        network().put(new WaypointRecord(ghost, new BlockPos(0, 64, 40), Level.f_46429_, "Ghost", host.player.m_20148_(),
                WaypointVisibility.PERSONAL, Direction.NORTH, 1L, true));
        run("spin 0 64 5 256");
        // Forty ticks at 20 per tick store 800 charge, enough for the fixed cross-dimension cost
        // of 750.
        run("tick 40");
        run("use 0 64 5");
        DestinationView row = menu().getDestinations().stream().filter(view -> view.id().equals(nether)).findFirst().orElseThrow();
        // A row in another dimension shows a distance of -1 and the cost of 750.
        assertEquals(List.of("minecraft:the_nether", -1, 750), List.of(row.dimension(), row.distance(), row.cost()));

        // A failed trip to the vanished destination also removes its record from the network.
        assertEquals("message: Travel failed: the destination is missing", send(new RequestTravelPacket(ghost)));
        assertTrue(network().get(ghost).isEmpty());
        // With cross-dimension travel turned off the request is refused. Once it is back on the
        // trip succeeds and leaves 800 minus 750, that is 50, on the source.
        config("travelCost.enableCrossDimensionTravel", "false");
        assertEquals("message: Travel failed: travel between dimensions is disabled", send(new RequestTravelPacket(nether)));
        config("travelCost.enableCrossDimensionTravel", "true");
        assertTrue(send(new RequestTravelPacket(nether)).contains("message: Traveled to Kinetic Waypoint 0, 5 for 750 Transit Charge"));
        assertEquals(Level.f_46429_, host.player.m_284548_().m_46472_());
        assertEquals(50.0D, source.getTransitCharge());

        // The client follows the player into the nether, so the screen there describes the nether waypoint.
        run("use 0 64 5");
        String out = run("screen");
        // The nether waypoint has never turned, so it shows 0 RPM and no charge, and the overworld
        // waypoint is listed as being in another dimension.
        for (String line : List.of(" Unnamed Waypoint • The Nether\n", " 0 RPM • Stopped\n", " 0 / 5,000 TC\n", " Overworld • Other dimension\n")) {
            assertTrue(out.contains(line), out);
        }
    }

    @Test
    void j12Configure() {
        run("place 0 64 5 north");
        // Name and visibility set directly on the block entity show up in the configuration
        // screen.
        waypoint(0, 64, 5).setWaypointName("Home");
        waypoint(0, 64, 5).setVisibility(WaypointVisibility.SHARED);
        run("use 0 64 5");
        assertTrue(click(SETTINGS).endsWith("screen opened: WaypointConfigurationScreen \"Configure Waypoint\""));
        String out = run("screen");
        assertTrue(out.contains(" Home\n") && out.contains(" Visibility: Shared"), out);

        // Alex does not own the waypoint, so he gets no configure tooltip and the server refuses
        // his packet until he becomes an operator.
        run("player Alex");
        run("use 0 64 5");
        assertFalse(at("hover", SETTINGS).contains("Configure this waypoint"));
        assertEquals("message: You do not have permission to do that", send(new OpenConfigPacket()));
        run("player Alex op");
        assertTrue(send(new OpenConfigPacket()).endsWith("screen opened: WaypointConfigurationScreen \"Configure Waypoint\""));
    }

    @Test
    void j13Rename() {
        run("place 0 64 5 north");
        run("use 0 64 5");
        click(SETTINGS);
        click(NAME_BOX);
        // One backspace per character of the default name, 21 in all, empties the box.
        for (int i = 0; i < "Kinetic Waypoint 0, 5".length(); i++) {
            run("key backspace");
        }
        // The text is typed with leading spaces, and the stored name comes back without them, both
        // on the block entity and in the network record.
        run("type   Home Base");
        String out = click(DONE);
        assertTrue(out.contains("message: Waypoint renamed to Home Base") && out.endsWith("screen closed"), out);
        assertEquals("Home Base", waypoint(0, 64, 5).getWaypointName());
        assertEquals("Home Base", network().get(waypoint(0, 64, 5).getWaypointId()).orElseThrow().name());
    }

    @Test
    void j14Visibility() {
        run("place 0 64 5 north");
        run("use 0 64 5");
        click(SETTINGS);
        // One click on the visibility button moves Personal to Shared, and Done sends the change.
        click(VISIBILITY);
        assertTrue(run("screen").contains(" Visibility: Shared"));
        click(DONE);
        KineticWaypointBlockEntity be = waypoint(0, 64, 5);
        assertEquals(WaypointVisibility.SHARED, be.getVisibility());
        assertEquals(WaypointVisibility.SHARED, network().get(be.getWaypointId()).orElseThrow().visibility());

        run("use 0 64 5");
        click(SETTINGS);
        // Making a waypoint global needs an operator, so the request is refused and the visibility
        // stays Shared.
        assertEquals("message: Only operators can make a waypoint global", send(new ChangeVisibilityPacket(WaypointVisibility.GLOBAL)));
        assertEquals(WaypointVisibility.SHARED, be.getVisibility());
        run("player Steve op");
        send(new ChangeVisibilityPacket(WaypointVisibility.GLOBAL));
        assertEquals(WaypointVisibility.GLOBAL, be.getVisibility());
        run("player Steve");
        // After losing operator status Steve can still switch back to Personal, and the
        // allowSurvivalGlobalWaypoints option then allows Global without operator status.
        send(new ChangeVisibilityPacket(WaypointVisibility.PERSONAL));
        assertEquals(WaypointVisibility.PERSONAL, be.getVisibility());
        config("network.allowSurvivalGlobalWaypoints", "true");
        send(new ChangeVisibilityPacket(WaypointVisibility.GLOBAL));
        assertEquals(WaypointVisibility.GLOBAL, network().get(be.getWaypointId()).orElseThrow().visibility());
    }

    @Test
    void j15Break() {
        // Breaking either half removes the other half and the waypoint's network record. Each
        // placement gets a new id.
        run("place 0 64 5 north");
        UUID first = waypoint(0, 64, 5).getWaypointId();
        assertEquals("broken", run("break 0 64 5"));
        assertEquals("minecraft:air", run("block 0 65 5"));
        assertTrue(network().get(first).isEmpty());

        run("place 0 64 5 north");
        UUID second = waypoint(0, 64, 5).getWaypointId();
        assertEquals("broken", run("break 0 65 5"));
        assertEquals("minecraft:air", run("block 0 64 5"));
        assertTrue(network().get(second).isEmpty());
    }

    @Test
    void j16Death() {
        // The waypoint belongs to Alex, while the discovery and the favourite flag live in Steve's
        // own player data.
        run("player Alex");
        run("place 0 64 5 north");
        UUID id = waypoint(0, 64, 5).getWaypointId();
        run("player Steve");
        run("use 0 64 5");
        send(new ToggleFavoritePacket(id));
        // By default dying keeps discoveries and favourites. With preserveDiscoveriesAfterDeath
        // off, the next death clears both.
        run("die");
        assertTrue(PlayerWaypointData.hasDiscovered(host.player, id));
        assertTrue(PlayerWaypointData.isFavorite(host.player, id));
        config("network.preserveDiscoveriesAfterDeath", "false");
        run("die");
        assertFalse(PlayerWaypointData.hasDiscovered(host.player, id));
        assertFalse(PlayerWaypointData.isFavorite(host.player, id));
    }

    /**
     * The block entity fields that must survive a save and reload, listed in a fixed order so the
     * lists can be compared.
     */
    private static List<Object> saved(KineticWaypointBlockEntity be) {
        return List.of(be.getWaypointId(), be.getWaypointName(), be.getOwner(), be.getVisibility(), be.getTransitCharge(),
                be.getCooldownTicks(), be.getCreatedGameTime());
    }

    @Test
    void j17SaveAndLoad() {
        // Running five ticks first makes the creation game time 5, so the check can tell a saved
        // time from a fresh one.
        run("tick 5");
        run("place 0 64 5 north");
        run("place 0 64 -5 north");
        KineticWaypointBlockEntity be = waypoint(0, 64, 5);
        be.setWaypointName("Home");
        be.setVisibility(WaypointVisibility.GLOBAL);
        run("spin 0 64 5 64");
        // Three ticks at 64 RPM charge 3 × 5 = 15.
        run("tick 3");
        be.setCooldown(40);
        List<Object> before = saved(be);
        assertEquals(List.of(be.getWaypointId(), "Home", host.player.m_20148_(), WaypointVisibility.GLOBAL, 15.0D, 40, 5L), before);
        List<WaypointRecord> records = List.copyOf(network().all());

        // After the save the position holds a new block entity object with the same values, and
        // the network records compare equal in the same order.
        run("save");
        assertNotSame(be, waypoint(0, 64, 5));
        assertEquals(before, saved(waypoint(0, 64, 5)));
        assertEquals(records, List.copyOf(network().all()));
    }

    @Test
    void j18Reach() {
        run("place 0 64 5 north");
        run("use 0 64 5");
        // The waypoint's centre is at z 5.5. At z 13 the screen stays open, and at z 14 the next
        // tick closes it, so the reach limit lies between 7.5 and 8.5 blocks along z.
        run("goto 0.5 64 13");
        assertFalse(run("tick").contains("screen closed"));
        run("goto 0.5 64 14");
        assertEquals("screen closed", run("tick"));

        run("goto 0.5 64 0.5");
        run("use 0 64 5");
        click(SETTINGS);
        // The configuration screen uses the same reach check.
        run("goto 0.5 64 14");
        assertEquals("screen closed", run("tick"));
    }

    @Test
    void j19BlockEntityRenderer() {
        run("place 0 64 5 north");
        run("tick");
        // Without power the cogwheel sits at angle 0 and the status lamp shows its unpowered
        // colour.
        String still = run("render 0 64 5");
        assertTrue(still.contains("cogwheel_shaftless facing south angle 0.0 about z"), still);
        assertTrue(still.contains("kinetic_core_status_lamp facing north angle 0.0 colour 95,95,90,255"), still);
        assertTrue(still.contains("kinetic_waypoint_shaft facing south"), still);
        run("spin 0 64 5 64");
        run("tick");
        String turning = run("render 0 64 5");
        // After one tick at 64 RPM the cogwheel is at 38.4 degrees and the lamp shows the charging
        // colour.
        assertTrue(turning.contains("cogwheel_shaftless facing south angle 38.4 about z"), turning);
        assertTrue(turning.contains("colour 228,124,38,255"), turning);
        // Overstressing leaves the cogwheel at angle 0 and switches the lamp to a third colour.
        run("spin 0 64 5 64 100");
        String stressed = run("render 0 64 5");
        assertTrue(stressed.contains("cogwheel_shaftless facing south angle 0.0 about z"), stressed);
        assertTrue(stressed.contains("colour 210,42,35,255"), stressed);
    }

    @Test
    void j20ItemRenderer() {
        // Rendering the held item makes exactly three draws: the lower half 0.5 below the centre,
        // the upper half 0.5 above it, then the cogwheel at rest with no tint.
        String[] lines = run("render hand").split("\n");
        assertEquals(3, lines.length);
        assertEquals("draw cutout_mipped: block create_kinetic_waypoints:kinetic_waypoint[facing=north] at 0.00 -0.50 0.00", lines[0]);
        assertEquals("draw cutout_mipped: block create_kinetic_waypoints:kinetic_waypoint_upper[facing=north] at 0.00 0.50 0.00", lines[1]);
        assertTrue(lines[2].startsWith("draw cutout_mipped: create:block/cogwheel_shaftless facing south angle 0.0 colour none"), lines[2]);
    }
}
