/*
 * Runs a client-side container screen for choosing a kinetic waypoint destination and asking the
 * server to travel there. It draws a status header and a source bar for the waypoint the menu came
 * from (speed, rotation direction, transit charge), then a searchable, filterable and sortable
 * list built from the menu's destination views. It sends favorite, travel and settings packets
 * over ModNetworking. Drawing, tooltips and click handling share the fields search, scroll,
 * filter, sortMode, moreOpen and draggingScrollbar, and each of them rebuilds the row list through
 * filteredRows from the menu's current data. Each of the three computes the same hit boxes on its
 * own, so changing a position or size means changing it in all three.
 */
package com.daltebex.createkineticwaypoints.client;

import com.daltebex.createkineticwaypoints.content.menu.KineticTransitMenu;
import com.daltebex.createkineticwaypoints.content.network.DestinationView;
import com.daltebex.createkineticwaypoints.content.network.WaypointVisibility;
import com.daltebex.createkineticwaypoints.content.waypoint.KineticWaypointBlockEntity;
import com.daltebex.createkineticwaypoints.content.waypoint.KineticWaypointStatus;
import com.daltebex.createkineticwaypoints.network.ModNetworking;
import com.daltebex.createkineticwaypoints.network.OpenConfigPacket;
import com.daltebex.createkineticwaypoints.network.RequestTravelPacket;
import com.daltebex.createkineticwaypoints.network.ToggleFavoritePacket;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.lwjgl.glfw.GLFW;

public class KineticTransitScreen extends AbstractContainerScreen<KineticTransitMenu> {
    private static final ResourceLocation BACKGROUND = new ResourceLocation("create_kinetic_waypoints", "textures/gui/transit_panel.png");
    private static final ResourceLocation WIDGETS = new ResourceLocation("create_kinetic_waypoints", "textures/gui/transit_widgets.png");
    private static final ResourceLocation CREATE_BRASS_CASING = new ResourceLocation("create", "textures/block/brass_casing.png");
    private static final ResourceLocation CREATE_ANDESITE_CASING = new ResourceLocation("create", "textures/block/andesite_casing.png");
    private static final ResourceLocation CREATE_COGWHEEL = new ResourceLocation("create", "cogwheel");
    private static final ResourceLocation CREATE_WRENCH = new ResourceLocation("create", "wrench");
    /**
     * Matches a name made of "Kinetic Waypoint" and two signed integers separated by a comma, such
     * as "Kinetic Waypoint -12, 340", which yields the groups "-12" and "340". Such a name counts
     * as unnamed: it is shown as "Unnamed Waypoint", or as the coordinates when two or more such
     * rows are listed. The match is always tried on the trimmed name.
     */
    private static final Pattern DEFAULT_WAYPOINT_NAME = Pattern.compile("^Kinetic Waypoint\\s+(-?\\d+),\\s*(-?\\d+)$");

    /**
     * The layout values below are offsets from the panel's top-left corner (f_97735_, f_97736_).
     * The width stays at GUI_WIDTH, and the height is recomputed from the row count and clamped
     * between MIN_GUI_HEIGHT and MAX_GUI_HEIGHT.
     */
    private static final int GUI_WIDTH = 354;
    private static final int MIN_GUI_HEIGHT = 168;
    private static final int MAX_GUI_HEIGHT = 264;
    private static final int FRAME = 5;
    private static final int HEADER_X = 7;
    private static final int HEADER_Y = 6;
    private static final int HEADER_WIDTH = 340;
    private static final int HEADER_HEIGHT = 26;
    private static final int SOURCE_X = 9;
    private static final int SOURCE_Y = 36;
    private static final int SOURCE_WIDTH = 336;
    private static final int SOURCE_HEIGHT = 42;
    private static final int SEARCH_X = 9;
    private static final int SEARCH_Y = 82;
    private static final int SEARCH_WIDTH = 238;
    private static final int SORT_X = 252;
    private static final int SORT_WIDTH = 93;
    private static final int FILTER_X = 9;
    private static final int FILTER_Y = 103;
    private static final int FILTER_HEIGHT = 15;
    private static final int LIST_X = 9;
    private static final int LIST_Y = 121;
    private static final int ROW_WIDTH = 336;
    private static final int ROW_HEIGHT = 24;
    /**
     * The list shows at most five rows, so the scroll range is 0 to rowCount - 5, and the
     * scrollbar appears only above five rows.
     */
    private static final int VISIBLE_ROWS = 5;
    private static final int FOOTER_HEIGHT = 13;
    private static final int CLOSE_BUTTON_SIZE = 14;
    private static final int SETTINGS_BUTTON_SIZE = 16;
    private static final int TRAVEL_WIDTH = 31;
    private static final int TRAVEL_HEIGHT = 16;
    private static final int ROW_ICON_X = 6;
    private static final int ROW_TEXT_X = 27;
    private static final int FAVORITE_COLUMN_X = 212;
    private static final int COST_COLUMN_RIGHT = 293;
    private static final int TRAVEL_COLUMN_X = 300;
    private static final int SCROLL_X = 346;
    private static final int MORE_WIDTH = 61;

    /**
     * Colours are 0xAARRGGBB words, and every one in this block has alpha FF. The translucent
     * overlays further down use their own literals with a lower alpha byte.
     */
    private static final int TEXT = 0xFFE8DDBB;
    private static final int TEXT_BRIGHT = 0xFFF1E6C9;
    private static final int MUTED = 0xFFAAA28D;
    private static final int DARK_TEXT = 0xFF211A11;
    private static final int DARK = 0xFF292A27;
    private static final int DARK_2 = 0xFF33342F;
    private static final int DARK_3 = 0xFF3C3D37;
    private static final int MEDIUM = 0xFF555850;
    private static final int MEDIUM_2 = 0xFF676A61;
    private static final int BRASS_DARK = 0xFF6F491B;
    private static final int BRASS = 0xFF9C6A22;
    private static final int BRASS_MID = 0xFFC59338;
    private static final int BRASS_LIGHT = 0xFFDAB45C;
    private static final int COPPER = 0xFF9A5236;
    private static final int COPPER_LIGHT = 0xFFC06F49;
    private static final int TEAL = 0xFF45A592;
    private static final int TEAL_LIGHT = 0xFF73C6B2;
    private static final int RED = 0xFFC85A4B;
    private static final int GRAY = 0xFF7D8178;

    /**
     * Each id is stored into filter and is also the suffix of the tab's label and tooltip keys.
     * The tabs are laid out left to right with 4-unit gaps, so the "more" tab starts at FILTER_X +
     * 38 + 99 + 70 = 216.
     */
    private static final TabButton[] PRIMARY_FILTERS = {
            new TabButton("all", 34),
            new TabButton("same", 95),
            new TabButton("favorites", 66)
    };

    private EditBox search;
    /**
     * Index into filteredRows of the first row drawn. renderRows and the input handlers keep it
     * between 0 and max(0, rowCount - VISIBLE_ROWS).
     */
    private int scroll;
    /**
     * Only "all", "same", "favorites", "shared" and "global" are ever assigned. "all" adds no test
     * in filteredRows beyond the search query.
     */
    private String filter = "all";
    private SortMode sortMode = SortMode.NAME;
    /**
     * Whether the shared/global dropdown under the "more" tab is drawn and clickable. Choosing any
     * filter closes it, and so does a click that nothing else handles.
     */
    private boolean moreOpen;
    /**
     * Set when a press lands on the scrollbar track and cleared on any release in m_6348_. While
     * it is set, m_7979_ maps the mouse Y to a scroll position.
     */
    private boolean draggingScrollbar;

    public KineticTransitScreen(KineticTransitMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // The panel starts at the tallest height. updateAdaptiveLayout shrinks it as soon as the
        // rows are known.
        this.f_97726_ = GUI_WIDTH;
        this.f_97727_ = MAX_GUI_HEIGHT;
    }

    @Override
    protected void m_7856_() {
        // The first call sizes and centres the panel before the superclass step. The second call
        // runs after super.m_7856_() so that the offsets in f_97735_ and f_97736_ are this
        // screen's adaptive ones, whatever the superclass assigned.
        updateAdaptiveLayout();
        super.m_7856_();
        updateAdaptiveLayout();
        // The box sits 21 units into the search field, which leaves room for the 12-wide icon
        // drawn at SEARCH_X + 5. Its width of SEARCH_WIDTH - 29 = 209 keeps it inside the 238-wide
        // field.
        this.search = new EditBox(this.f_96547_, this.f_97735_ + SEARCH_X + 12 + 9, this.f_97736_ + SEARCH_Y + 5, SEARCH_WIDTH - 29, 10, Component.m_237115_("screen.create_kinetic_waypoints.search"));
        this.search.m_94182_(false);
        this.search.m_94199_(80);
        // These two colours have the same RGB as TEXT and MUTED, without the alpha byte.
        this.search.m_94202_(0xE8DDBB);
        this.search.m_94205_(0xAAA28D);
        this.search.m_257771_(Component.m_237115_("screen.create_kinetic_waypoints.search"));
        // Every edit can change which rows match. So the list jumps back to the top and the panel
        // height is recomputed right away, before the next draw.
        this.search.m_94151_(value -> {
            this.scroll = 0;
            updateAdaptiveLayout();
        });
        m_142416_(this.search);
    }

    @Override
    public void m_181908_() {
        super.m_181908_();
        this.search.m_94120_();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The layout is refreshed before anything is drawn, so that a change in the menu's
        // destination list resizes and recentres the panel in the same pass.
        updateAdaptiveLayout();
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        // Tooltips are drawn last, so they sit above the panel, the list and the dropdown.
        renderHoverTooltip(graphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // The frame comes first because it fills the whole panel. The plates for the header and
        // the source bar are then painted on top of it.
        drawFrame(graphics);
        renderHeader(graphics, mouseX, mouseY);
        renderSourceBar(graphics, mouseX, mouseY);
        // The rows come before the controls, so the open more dropdown is drawn over the list.
        renderRows(graphics, mouseX, mouseY);
        renderControls(graphics, mouseX, mouseY);
        renderFooter(graphics);
    }

    /**
     * Left empty with no super call, so the superclass draws nothing at this step. All text is
     * drawn by the helpers called from m_7286_.
     */
    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
    }

    // The panel height follows the number of listed destinations.
    private void updateAdaptiveLayout() {
        this.f_97726_ = GUI_WIDTH;
        // The height depends on the filtered row count. For example, three matching rows give 216
        // and five or more give 264.
        this.f_97727_ = calculateGuiHeight(filteredRows().size());
        // Centres the panel in the space given by f_96543_ and f_96544_. For example, a value of
        // 854 for f_96543_ gives (854 - 354) / 2 = 250.
        this.f_97735_ = (this.f_96543_ - this.f_97726_) / 2;
        this.f_97736_ = (this.f_96544_ - this.f_97727_) / 2;
        // search is still null during the first call from m_7856_. After that, the box is moved
        // along with the panel so that it stays over the drawn search field.
        if (this.search != null) {
            this.search.m_252865_(this.f_97735_ + SEARCH_X + 12 + 9);
            this.search.m_253211_(this.f_97736_ + SEARCH_Y + 5);
        }
    }

    private int calculateGuiHeight(int rowCount) {
        // Adds the list top (121), the list panel, a 4-unit gap, the footer and a 6-unit bottom
        // margin. For example, 0 rows give 121 + 62 + 23 = 206, 1 row gives 172, 4 rows give 240,
        // and 5 or more give 264, which is MAX_GUI_HEIGHT.
        int raw = LIST_Y + listPanelHeight(rowCount) + 4 + FOOTER_HEIGHT + 6;
        return Mth.m_14045_(raw, MIN_GUI_HEIGHT, MAX_GUI_HEIGHT);
    }

    private int listPanelHeight(int rowCount) {
        // An empty list still gets 62 units so the empty-state icon and its two text lines fit.
        // From three rows up, the height is 24 per row, capped at five rows (120).
        if (rowCount <= 0) return 62;
        if (rowCount == 1) return 28;
        if (rowCount == 2) return 48;
        if (rowCount == 3) return 72;
        if (rowCount == 4) return 96;
        return 120;
    }

    private int visibleRows(int rowCount) {
        // Takes the smaller of the row count (capped at five) and the number of whole 24-unit rows
        // that fit the panel. For example, 2 rows give min(2, 48 / 24 = 2) = 2, and 0 rows give 0
        // even though 62 / 24 is 2.
        return Math.min(Math.min(rowCount, VISIBLE_ROWS), Math.max(0, listPanelHeight(rowCount) / ROW_HEIGHT));
    }

    private int footerY() {
        // Relative to f_97736_. For example, a height of 264 puts the footer divider at 264 - 13 -
        // 6 = 245.
        return this.f_97727_ - FOOTER_HEIGHT - 6;
    }

    private void drawFrame(GuiGraphics graphics) {
        // The layers are drawn in order: the panel texture, an opaque base, a tiled brass casing
        // inside a 1-unit border with a translucent tint, darker edge lines and lighter highlight
        // lines, then an andesite casing inset by FRAME with a near-opaque dark wash, and finally
        // four bolts.
        graphics.m_280163_(BACKGROUND, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_, GUI_WIDTH, MAX_GUI_HEIGHT);
        graphics.m_280509_(this.f_97735_, this.f_97736_, this.f_97735_ + this.f_97726_, this.f_97736_ + this.f_97727_, 0xFF11110F);
        tileCreateTexture(graphics, CREATE_BRASS_CASING, this.f_97735_ + 1, this.f_97736_ + 1, this.f_97726_ - 2, this.f_97727_ - 2);
        graphics.m_280509_(this.f_97735_ + 1, this.f_97736_ + 1, this.f_97735_ + this.f_97726_ - 1, this.f_97736_ + this.f_97727_ - 1, 0xAA5E3D18);
        graphics.m_280509_(this.f_97735_ + 1, this.f_97736_ + 1, this.f_97735_ + this.f_97726_ - 1, this.f_97736_ + 2, BRASS_DARK);
        graphics.m_280509_(this.f_97735_ + 1, this.f_97736_ + this.f_97727_ - 2, this.f_97735_ + this.f_97726_ - 1, this.f_97736_ + this.f_97727_ - 1, 0xFF4E3214);
        graphics.m_280509_(this.f_97735_ + 1, this.f_97736_ + 1, this.f_97735_ + 2, this.f_97736_ + this.f_97727_ - 1, 0xFF4E3214);
        graphics.m_280509_(this.f_97735_ + this.f_97726_ - 2, this.f_97736_ + 1, this.f_97735_ + this.f_97726_ - 1, this.f_97736_ + this.f_97727_ - 1, 0xFF4E3214);
        graphics.m_280509_(this.f_97735_ + 3, this.f_97736_ + 3, this.f_97735_ + this.f_97726_ - 3, this.f_97736_ + 4, 0xCCDAB45C);
        graphics.m_280509_(this.f_97735_ + 3, this.f_97736_ + 3, this.f_97735_ + 4, this.f_97736_ + this.f_97727_ - 3, 0xAA9C6A22);
        graphics.m_280509_(this.f_97735_ + FRAME, this.f_97736_ + FRAME, this.f_97735_ + this.f_97726_ - FRAME, this.f_97736_ + this.f_97727_ - FRAME, DARK);
        tileCreateTexture(graphics, CREATE_ANDESITE_CASING, this.f_97735_ + FRAME, this.f_97736_ + FRAME, this.f_97726_ - FRAME * 2, this.f_97727_ - FRAME * 2);
        graphics.m_280509_(this.f_97735_ + FRAME, this.f_97736_ + FRAME, this.f_97735_ + this.f_97726_ - FRAME, this.f_97736_ + this.f_97727_ - FRAME, 0xF3292A27);
        // The bolts are 7×7 and sit 4 units in from each corner. That is why the right and bottom
        // ones use an offset of 11, which is 4 + 7.
        drawCornerBolt(graphics, this.f_97735_ + 4, this.f_97736_ + 4);
        drawCornerBolt(graphics, this.f_97735_ + this.f_97726_ - 11, this.f_97736_ + 4);
        drawCornerBolt(graphics, this.f_97735_ + 4, this.f_97736_ + this.f_97727_ - 11);
        drawCornerBolt(graphics, this.f_97735_ + this.f_97726_ - 11, this.f_97736_ + this.f_97727_ - 11);
    }

    private void renderHeader(GuiGraphics graphics, int mouseX, int mouseY) {
        int x = this.f_97735_ + HEADER_X;
        int y = this.f_97736_ + HEADER_Y;
        drawDarkPlate(graphics, x, y, HEADER_WIDTH, HEADER_HEIGHT, true);
        renderCog(graphics, x + 8, y + 6);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("screen.create_kinetic_waypoints.transit_network"), x + 27, y + 9, TEXT_BRIGHT, false);
        KineticWaypointStatus status = displayStatus();
        // The lamp is placed 104 units from the panel's right edge. The label starts 13 units
        // later and is cut to 58 units, so it ends at GUI_WIDTH - 33, ahead of the close button at
        // GUI_WIDTH - 24.
        int statusX = this.f_97735_ + GUI_WIDTH - 104;
        int lampY = y + 10;
        graphics.m_280509_(statusX - 4, lampY - 4, statusX + 12, lampY + 12, 0xFF151512);
        graphics.m_280509_(statusX - 3, lampY - 3, statusX + 11, lampY + 11, BRASS_DARK);
        graphics.m_280509_(statusX - 2, lampY - 2, statusX + 10, lampY + 10, DARK);
        graphics.m_280509_(statusX, lampY, statusX + 7, lampY + 7, statusColor(status));
        graphics.m_280509_(statusX + 1, lampY + 1, statusX + 4, lampY + 2, 0x8873C6B2);
        graphics.m_280056_(this.f_96547_, ellipsize(statusLabel(status), 58), statusX + 13, y + 9, TEXT, false);
        // The same closeX formula appears in tooltipAt and m_6375_, and all three must agree.
        int closeX = this.f_97735_ + GUI_WIDTH - CLOSE_BUTTON_SIZE - 10;
        boolean closeHover = inside(mouseX, mouseY, closeX, y + 6, CLOSE_BUTTON_SIZE, CLOSE_BUTTON_SIZE);
        drawCloseButton(graphics, closeX, y + 6, closeHover);
    }

    private void renderSourceBar(GuiGraphics graphics, int mouseX, int mouseY) {
        int x = this.f_97735_ + SOURCE_X;
        int y = this.f_97736_ + SOURCE_Y;
        drawDarkPlate(graphics, x, y, SOURCE_WIDTH, SOURCE_HEIGHT, false);
        // displayName turns a blank or default-pattern source name into "Unnamed Waypoint". The
        // raw name is still used for the tooltip's position line.
        String sourceName = displayName(this.f_97732_.getSourceName());
        String sourceLine = sourceName + " • " + sourceDimension();
        // Without a source block entity, the bar shows 0 RPM and 0 of 1 TC. The fallback of 1 for
        // the maximum keeps the fill ratio finite.
        int rpm = source().map(source -> Mth.m_14143_(source.getSpeed())).orElse(0);
        int charge = source().map(KineticWaypointBlockEntity::getRoundedTransitCharge).orElse(0);
        int maxCharge = source().map(KineticWaypointBlockEntity::getMaximumTransitCharge).orElse(1);
        // settingsX lies 313 units into the bar. The source line is cut to settingsX - x - 12 =
        // 301 units, and tooltipAt uses the same 301 to decide whether the full line needs a
        // tooltip.
        int settingsX = x + SOURCE_WIDTH - SETTINGS_BUTTON_SIZE - 7;
        graphics.m_280056_(this.f_96547_, ellipsize(sourceLine, settingsX - x - 12), x + 8, y + 6, TEXT_BRIGHT, false);

        // The settings button is drawn only when canConfigureSource holds. The same condition
        // gates its tooltip and its click.
        if (canConfigureSource()) {
            boolean hovered = inside(mouseX, mouseY, settingsX, y + 4, SETTINGS_BUTTON_SIZE, SETTINGS_BUTTON_SIZE);
            drawIconButton(graphics, settingsX, y + 4, SETTINGS_BUTTON_SIZE, hovered, true);
            renderCreateItem(graphics, createItemStack(CREATE_WRENCH), settingsX, y + 4, 0.75F);
        }

        // The magnitude and the direction are shown separately. For example, rpm -64 becomes "64
        // RPM • " followed by the reverse label, and 0 uses the stopped label.
        String speed = formatNumber(Math.abs(rpm)) + " RPM • " + rotationLabel(rpm);
        String chargeText = formatNumber(charge) + " / " + formatNumber(maxCharge) + " TC";
        graphics.m_280056_(this.f_96547_, ellipsize(speed, 145), x + 8, y + 20, TEAL_LIGHT, false);
        // Right-aligned: the charge text ends 8 units from the bar's right edge, whatever its
        // width.
        graphics.m_280056_(this.f_96547_, chargeText, x + SOURCE_WIDTH - 8 - this.f_96547_.m_92895_(chargeText), y + 20, BRASS_LIGHT, false);
        drawChargeBar(graphics, x + 8, y + 33, SOURCE_WIDTH - 16, 5, charge, maxCharge);
    }

    private void renderControls(GuiGraphics graphics, int mouseX, int mouseY) {
        drawSearchField(graphics, this.f_97735_ + SEARCH_X, this.f_97736_ + SEARCH_Y, SEARCH_WIDTH, 18);
        drawSearchIcon(graphics, this.f_97735_ + SEARCH_X + 5, this.f_97736_ + SEARCH_Y + 4);
        drawSortDropdown(graphics, this.f_97735_ + SORT_X, this.f_97736_ + SEARCH_Y, SORT_WIDTH, 18, inside(mouseX, mouseY, this.f_97735_ + SORT_X, this.f_97736_ + SEARCH_Y, SORT_WIDTH, 18), sortMode.label());

        int x = this.f_97735_ + FILTER_X;
        // This walk over PRIMARY_FILTERS is repeated in filterTooltipAt, m_6375_ and filterMoreX.
        // After the loop, x is the left edge of the "more" tab.
        for (TabButton tab : PRIMARY_FILTERS) {
            boolean selected = filter.equals(tab.id);
            boolean hover = inside(mouseX, mouseY, x, this.f_97736_ + FILTER_Y, tab.width, FILTER_HEIGHT);
            drawTab(graphics, x, this.f_97736_ + FILTER_Y, tab.width, selected, hover, Component.m_237115_("screen.create_kinetic_waypoints.filter." + tab.id));
            x += tab.width + 4;
        }
        // The "more" tab looks selected while a secondary filter is active. It is passed moreOpen
        // in place of a hover flag, so it stays lit while its dropdown is open.
        boolean moreSelected = "shared".equals(filter) || "global".equals(filter);
        drawTab(graphics, x, this.f_97736_ + FILTER_Y, MORE_WIDTH, moreSelected, moreOpen, moreLabel());
        // The etching fills the space between the "more" tab and the panel's right edge. With the
        // tab at 216, it starts at 285 and is 354 - 293 = 61 wide.
        drawNetworkEtching(graphics, x + MORE_WIDTH + 8, this.f_97736_ + FILTER_Y + 3, this.f_97735_ + GUI_WIDTH - (x + MORE_WIDTH + 16));

        // The two dropdown entries sit at FILTER_Y + 17 = 120 and FILTER_Y + 34 = 137, over the
        // top of the list, which starts at 121. m_6375_ tests them before the rows for that
        // reason.
        if (moreOpen) {
            drawDropdownTab(graphics, x, this.f_97736_ + FILTER_Y + FILTER_HEIGHT + 2, MORE_WIDTH, "shared".equals(filter), inside(mouseX, mouseY, x, this.f_97736_ + FILTER_Y + FILTER_HEIGHT + 2, MORE_WIDTH, FILTER_HEIGHT), Component.m_237115_("screen.create_kinetic_waypoints.filter.shared"));
            drawDropdownTab(graphics, x, this.f_97736_ + FILTER_Y + FILTER_HEIGHT * 2 + 4, MORE_WIDTH, "global".equals(filter), inside(mouseX, mouseY, x, this.f_97736_ + FILTER_Y + FILTER_HEIGHT * 2 + 4, MORE_WIDTH, FILTER_HEIGHT), Component.m_237115_("screen.create_kinetic_waypoints.filter.global"));
        }
    }

    private void renderRows(GuiGraphics graphics, int mouseX, int mouseY) {
        List<DestinationView> rows = filteredRows();
        int rowCount = rows.size();
        int maxScroll = Math.max(0, rowCount - VISIBLE_ROWS);
        // Clamping here keeps scroll valid after the list shrinks through search, filter or menu
        // changes, even before any input handler runs.
        this.scroll = Mth.m_14045_(this.scroll, 0, maxScroll);
        int listHeight = listPanelHeight(rowCount);
        drawDarkPanel(graphics, this.f_97735_ + LIST_X, this.f_97736_ + LIST_Y, ROW_WIDTH, listHeight);

        if (rows.isEmpty()) {
            renderEmptyList(graphics, listHeight);
            return;
        }

        int visibleRows = visibleRows(rowCount);
        // The check runs on the filtered list, so coordinates replace "Unnamed Waypoint" only when
        // the current view holds at least two default-named rows.
        boolean multipleUnnamed = hasMultipleUnnamed(rows);
        // The second condition stops the loop at the end of the list when fewer rows than
        // visibleRows remain below scroll.
        for (int i = 0; i < visibleRows && i + scroll < rowCount; i++) {
            DestinationView row = rows.get(i + scroll);
            int x = this.f_97735_ + LIST_X + 3;
            // Rows lie 24 units apart, and each cartridge is 23 units tall, which leaves a 1-unit
            // gap between them.
            int y = this.f_97736_ + LIST_Y + 2 + i * ROW_HEIGHT;
            boolean hover = inside(mouseX, mouseY, x, y, ROW_WIDTH - 6, ROW_HEIGHT - 1);
            drawRouteCartridge(graphics, x, y, ROW_WIDTH - 6, ROW_HEIGHT - 1, hover);
            renderWaypointIcon(graphics, row, x + ROW_ICON_X - 2, y + 5);
            int nameX = x + ROW_TEXT_X;
            int favoriteX = x + FAVORITE_COLUMN_X;
            // The name is cut to 177 units, so it ends at column 204, before the favorite star at
            // 212. The detail line gets 45 more units and may run under the star.
            int nameWidth = 177;
            String name = displayName(row, multipleUnnamed);
            graphics.m_280056_(this.f_96547_, ellipsize(name, nameWidth), nameX, y + 3, TEXT_BRIGHT, false);
            String detail = rowDetail(row, multipleUnnamed);
            graphics.m_280056_(this.f_96547_, ellipsize(detail, nameWidth + 45), nameX, y + 14, MUTED, false);
            drawFavoriteButton(graphics, favoriteX, y + 5, row.favorite(), inside(mouseX, mouseY, favoriteX, y + 5, CLOSE_BUTTON_SIZE, CLOSE_BUTTON_SIZE));
            String cost = formatNumber(row.cost()) + " TC";
            graphics.m_280056_(this.f_96547_, cost, x + COST_COLUMN_RIGHT - this.f_96547_.m_92895_(cost), y + 8, costColor(row), false);
            // A blank unavailableReason means the row can be travelled to. The same test enables
            // the button's click and chooses its tooltip.
            boolean enabled = row.unavailableReason().isBlank();
            drawTravelButton(graphics, x + TRAVEL_COLUMN_X, y + 4, enabled, inside(mouseX, mouseY, x + TRAVEL_COLUMN_X, y + 4, TRAVEL_WIDTH, TRAVEL_HEIGHT));
        }
        renderScrollbar(graphics, rowCount, maxScroll, listHeight, mouseX, mouseY);
    }

    private void renderFooter(GuiGraphics graphics) {
        int y = this.f_97736_ + footerY();
        graphics.m_280509_(this.f_97735_ + 8, y, this.f_97735_ + this.f_97726_ - 8, y + 1, 0xFF4B3821);
        // The footer counts every filtered row, not only the five that can be visible at once.
        Component count = destinationCountText(filteredRows().size());
        graphics.m_280614_(this.f_96547_, count, this.f_97735_ + 14, y + 3, MUTED, false);
    }

    private void renderEmptyList(GuiGraphics graphics, int listHeight) {
        int centerX = this.f_97735_ + LIST_X + ROW_WIDTH / 2;
        // The empty-state content is centred in the list panel. With no rows the panel is 62 tall,
        // so the centre is 31 below LIST_Y.
        int centerY = this.f_97736_ + LIST_Y + listHeight / 2;
        graphics.m_280509_(centerX - 44, centerY - 12, centerX - 10, centerY - 11, 0xFF4B4D46);
        graphics.m_280509_(centerX + 10, centerY - 12, centerX + 44, centerY - 11, 0xFF4B4D46);
        renderWaypointIcon(graphics, null, centerX - 7, centerY - 20);
        graphics.m_280653_(this.f_96547_, Component.m_237115_("screen.create_kinetic_waypoints.no_destinations"), centerX, centerY - 2, TEXT_BRIGHT);
        graphics.m_280653_(this.f_96547_, Component.m_237115_("screen.create_kinetic_waypoints.no_destinations_hint"), centerX, centerY + 11, MUTED);
    }

    private void renderScrollbar(GuiGraphics graphics, int totalRows, int maxScroll, int listHeight, int mouseX, int mouseY) {
        // With five rows or fewer, nothing scrolls and no scrollbar is drawn.
        if (totalRows <= VISIBLE_ROWS) return;
        int x = this.f_97735_ + SCROLL_X;
        int y = this.f_97736_ + LIST_Y + 2;
        int scrollHeight = listHeight - 4;
        graphics.m_280509_(x, y, x + 5, y + scrollHeight, 0xFF151512);
        graphics.m_280509_(x + 1, y + 1, x + 4, y + scrollHeight - 1, DARK_3);
        // The thumb size is the visible share of the track, with a minimum of 16. For example, a
        // 116-unit track with 10 rows gives 116 * 5 / 10 = 58, and 50 rows would give 11, which is
        // raised to 16.
        int thumbH = Math.max(16, scrollHeight * VISIBLE_ROWS / totalRows);
        // The thumb moves across the track length that is not covered by the thumb. For example,
        // scroll 2 of a maximum of 5 with a 58-unit thumb puts it at 58 * 2 / 5 = 23 below the
        // track top.
        int thumbY = y + (scrollHeight - thumbH) * scroll / Math.max(1, maxScroll);
        boolean hover = inside(mouseX, mouseY, x - 2, y, 9, scrollHeight);
        graphics.m_280509_(x - 1, thumbY, x + 6, thumbY + thumbH, hover ? BRASS_LIGHT : BRASS_MID);
        graphics.m_280509_(x + 1, thumbY + 4, x + 4, thumbY + 5, COPPER_LIGHT);
        graphics.m_280509_(x + 1, thumbY + thumbH - 5, x + 4, thumbY + thumbH - 4, COPPER_LIGHT);
    }

    private void renderHoverTooltip(GuiGraphics graphics, int mouseX, int mouseY) {
        List<Component> tooltip = tooltipAt(mouseX, mouseY);
        if (tooltip.isEmpty()) {
            return;
        }
        graphics.m_280666_(this.f_96547_, tooltip, mouseX, mouseY);
    }

    /**
     * Checks run in priority order and the first hit wins. The source bar is checked first, then
     * the header, sort and filters, then the open dropdown, which lies over the list, and the
     * visible rows last.
     */
    private List<Component> tooltipAt(int mouseX, int mouseY) {
        String sourceLine = displayName(this.f_97732_.getSourceName()) + " • " + sourceDimension();
        int sourceAbsX = this.f_97735_ + SOURCE_X;
        int sourceAbsY = this.f_97736_ + SOURCE_Y;
        int settingsX = sourceAbsX + SOURCE_WIDTH - SETTINGS_BUTTON_SIZE - 7;

        // The hover box spans 304 units from just left of the text to the settings button. A
        // tooltip appears only when the line was cut (wider than 301) or the source has a default
        // name, so that the position is shown.
        if (inside(mouseX, mouseY, sourceAbsX + 7, sourceAbsY + 4, settingsX - sourceAbsX - 9, 13)
                && (this.f_96547_.m_92895_(sourceLine) > settingsX - sourceAbsX - 12 || isDefaultName(this.f_97732_.getSourceName()))) {
            return sourceTooltip(this.f_97732_.getSourceName(), sourceLine);
        }

        // Fixed areas under the speed text, one for the RPM number and one for the direction
        // label, following their usual place in the line.
        if (inside(mouseX, mouseY, sourceAbsX + 7, sourceAbsY + 18, 84, 12)) {
            return List.of(Component.m_237115_("screen.create_kinetic_waypoints.tooltip.rpm.title"), Component.m_237115_("screen.create_kinetic_waypoints.tooltip.rpm"));
        }
        if (inside(mouseX, mouseY, sourceAbsX + 91, sourceAbsY + 18, 76, 12)) {
            return List.of(Component.m_237115_("screen.create_kinetic_waypoints.tooltip.direction.title"), Component.m_237115_("screen.create_kinetic_waypoints.tooltip.direction"));
        }
        // Covers the charge bar drawn at y + 33 with 2 units of slack above and below it.
        if (inside(mouseX, mouseY, sourceAbsX + 7, sourceAbsY + 31, SOURCE_WIDTH - 14, 8)) {
            return chargeTooltip();
        }
        if (canConfigureSource() && inside(mouseX, mouseY, settingsX, sourceAbsY + 4, SETTINGS_BUTTON_SIZE, SETTINGS_BUTTON_SIZE)) {
            return List.of(Component.m_237115_("screen.create_kinetic_waypoints.tooltip.settings"));
        }

        KineticWaypointStatus status = displayStatus();
        // Spans the lamp, which starts at GUI_WIDTH - 108, and the 58-wide label after it.
        if (inside(mouseX, mouseY, this.f_97735_ + GUI_WIDTH - 109, this.f_97736_ + HEADER_Y + 5, 85, 17)) {
            return List.of(
                    Component.m_237115_("screen.create_kinetic_waypoints.status.short." + status.name().toLowerCase(Locale.ROOT)),
                    Component.m_237115_("screen.create_kinetic_waypoints.status.tooltip." + status.name().toLowerCase(Locale.ROOT))
            );
        }

        int closeX = this.f_97735_ + GUI_WIDTH - CLOSE_BUTTON_SIZE - 10;
        if (inside(mouseX, mouseY, closeX, this.f_97736_ + HEADER_Y + 6, CLOSE_BUTTON_SIZE, CLOSE_BUTTON_SIZE)) {
            return List.of(Component.m_237115_("screen.create_kinetic_waypoints.close"));
        }

        if (inside(mouseX, mouseY, this.f_97735_ + SORT_X, this.f_97736_ + SEARCH_Y, SORT_WIDTH, 18)) {
            return List.of(Component.m_237115_("screen.create_kinetic_waypoints.tooltip.sort"));
        }

        List<Component> filterTooltip = filterTooltipAt(mouseX, mouseY);
        if (!filterTooltip.isEmpty()) {
            return filterTooltip;
        }

        // The 32-unit height covers both dropdown entries and the gap between them, from 120 to
        // 152. Any point in it gives the general tooltip, not a per-entry one.
        if (moreOpen && inside(mouseX, mouseY, this.f_97735_ + filterMoreX(), this.f_97736_ + FILTER_Y + FILTER_HEIGHT + 2, MORE_WIDTH, 32)) {
            return List.of(Component.m_237115_("screen.create_kinetic_waypoints.tooltip.more_filters"));
        }

        // The row geometry here must match renderRows, including the same scroll offset and the
        // same multipleUnnamed flag, so that the tooltip names a row exactly as drawn.
        List<DestinationView> rows = filteredRows();
        int rowCount = rows.size();
        int visibleRows = visibleRows(rowCount);
        boolean multipleUnnamed = hasMultipleUnnamed(rows);
        for (int i = 0; i < visibleRows && i + scroll < rowCount; i++) {
            DestinationView row = rows.get(i + scroll);
            int x = this.f_97735_ + LIST_X + 3;
            int y = this.f_97736_ + LIST_Y + 2 + i * ROW_HEIGHT;
            if (inside(mouseX, mouseY, x + ROW_ICON_X - 3, y + 3, 18, 18)) {
                return List.of(waypointIconTooltip(row));
            }
            if (inside(mouseX, mouseY, x + FAVORITE_COLUMN_X, y + 5, CLOSE_BUTTON_SIZE, CLOSE_BUTTON_SIZE)) {
                return List.of(Component.m_237115_(row.favorite() ? "screen.create_kinetic_waypoints.remove_favorite" : "screen.create_kinetic_waypoints.add_favorite"));
            }
            // A box 58 wide ending at the cost column's right edge, wide enough to cover cost text
            // that is right-aligned there.
            if (inside(mouseX, mouseY, x + COST_COLUMN_RIGHT - 58, y + 4, 58, 18)) {
                return costTooltip(row);
            }
            if (inside(mouseX, mouseY, x + TRAVEL_COLUMN_X, y + 4, TRAVEL_WIDTH, TRAVEL_HEIGHT)) {
                if (row.unavailableReason().isBlank()) {
                    return List.of(Component.m_237110_("screen.create_kinetic_waypoints.tooltip.travel", displayName(row, multipleUnnamed)));
                }
                return List.of(Component.m_237113_(row.unavailableReason()));
            }
            int nameX = x + ROW_TEXT_X;
            int nameWidth = 177;
            String name = displayName(row, multipleUnnamed);
            // As with the source line, the name tooltip appears only when the name was cut or when
            // it is a default name whose coordinates the tooltip can add.
            if (inside(mouseX, mouseY, nameX, y, nameWidth, ROW_HEIGHT)
                    && (this.f_96547_.m_92895_(name) > nameWidth || isDefaultName(row.name()))) {
                return rowTooltip(row, name);
            }
        }

        return List.of();
    }

    private List<Component> filterTooltipAt(int mouseX, int mouseY) {
        int x = this.f_97735_ + FILTER_X;
        for (TabButton tab : PRIMARY_FILTERS) {
            if (inside(mouseX, mouseY, x, this.f_97736_ + FILTER_Y, tab.width, FILTER_HEIGHT)) {
                return List.of(Component.m_237115_("screen.create_kinetic_waypoints.tooltip.filter." + tab.id));
            }
            x += tab.width + 4;
        }
        if (inside(mouseX, mouseY, x, this.f_97736_ + FILTER_Y, MORE_WIDTH, FILTER_HEIGHT)) {
            return List.of(Component.m_237115_("screen.create_kinetic_waypoints.tooltip.more_filters"));
        }
        return List.of();
    }

    private List<DestinationView> filteredRows() {
        // An empty query, or one of only spaces, matches every row. The query is lower-cased and
        // trimmed, and the haystack is lower-cased too.
        String query = this.search == null ? "" : this.search.m_94155_().toLowerCase(Locale.ROOT).trim();
        List<DestinationView> rows = new ArrayList<>();
        for (DestinationView row : this.f_97732_.getDestinations()) {
            // The destination marked current is the source itself and is never listed.
            if (row.current()) continue;
            String dimension = readableDimension(row.dimension());
            String visibility = row.visibility().m_7912_();
            // The haystack holds both the display name and the raw name. So a default-named row
            // matches "unnamed" as well as "kinetic waypoint" or its coordinates, and it also
            // matches its readable dimension and the visibility's m_7912_() text.
            String haystack = (displayName(row.name()) + " " + row.name() + " " + dimension + " " + visibility).toLowerCase(Locale.ROOT);
            if (!query.isBlank() && !haystack.contains(query)) continue;
            // A negative distance marks a destination in another dimension (see formatDistance),
            // so "same" keeps only rows with a distance of 0 or more.
            if ("same".equals(filter) && row.distance() < 0) continue;
            if ("favorites".equals(filter) && !row.favorite()) continue;
            if ("shared".equals(filter) && row.visibility() != WaypointVisibility.SHARED) continue;
            if ("global".equals(filter) && row.visibility() != WaypointVisibility.GLOBAL) continue;
            rows.add(row);
        }
        // RECENT skips sorting and keeps the order from getDestinations. The other modes use
        // List.sort, which is stable, so equal keys also keep that order.
        if (sortMode != SortMode.RECENT) {
            rows.sort(sortMode.comparator());
        }
        return rows;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // The search box is offered the click first. A click it takes returns at once and triggers
        // nothing else on the panel.
        if (this.search.m_6375_(mouseX, mouseY, button)) return true;
        int closeX = this.f_97735_ + GUI_WIDTH - CLOSE_BUTTON_SIZE - 10;
        if (inside(mouseX, mouseY, closeX, this.f_97736_ + HEADER_Y + 6, CLOSE_BUTTON_SIZE, CLOSE_BUTTON_SIZE)) {
            m_7379_();
            return true;
        }
        if (inside(mouseX, mouseY, this.f_97735_ + SORT_X, this.f_97736_ + SEARCH_Y, SORT_WIDTH, 18)) {
            // Each click on the sort control moves to the next mode in a cycle and returns to the
            // top of the list.
            sortMode = sortMode.next();
            scroll = 0;
            return true;
        }
        int filterX = this.f_97735_ + FILTER_X;
        for (TabButton tab : PRIMARY_FILTERS) {
            if (inside(mouseX, mouseY, filterX, this.f_97736_ + FILTER_Y, tab.width, FILTER_HEIGHT)) {
                filter = tab.id;
                moreOpen = false;
                scroll = 0;
                return true;
            }
            filterX += tab.width + 4;
        }
        // This only opens or closes the dropdown. The filter changes when an entry is picked.
        if (inside(mouseX, mouseY, filterX, this.f_97736_ + FILTER_Y, MORE_WIDTH, FILTER_HEIGHT)) {
            moreOpen = !moreOpen;
            return true;
        }
        // The entries are tested before the row handler because they lie over the top of the list.
        // A click on an entry must not also hit a row.
        if (moreOpen && inside(mouseX, mouseY, filterX, this.f_97736_ + FILTER_Y + FILTER_HEIGHT + 2, MORE_WIDTH, FILTER_HEIGHT)) {
            filter = "shared";
            moreOpen = false;
            scroll = 0;
            return true;
        }
        if (moreOpen && inside(mouseX, mouseY, filterX, this.f_97736_ + FILTER_Y + FILTER_HEIGHT * 2 + 4, MORE_WIDTH, FILTER_HEIGHT)) {
            filter = "global";
            moreOpen = false;
            scroll = 0;
            return true;
        }
        int sourceAbsX = this.f_97735_ + SOURCE_X;
        int sourceAbsY = this.f_97736_ + SOURCE_Y;
        int settingsX = sourceAbsX + SOURCE_WIDTH - SETTINGS_BUTTON_SIZE - 7;
        if (canConfigureSource() && inside(mouseX, mouseY, settingsX, sourceAbsY + 4, SETTINGS_BUTTON_SIZE, SETTINGS_BUTTON_SIZE)) {
            // The request is sent with no payload. The client checks ownership only to decide
            // whether to offer the button.
            ModNetworking.CHANNEL.sendToServer(new OpenConfigPacket());
            return true;
        }
        if (handleRowClick(mouseX, mouseY)) {
            return true;
        }
        // A press anywhere on the 9-wide track, not only on the thumb, starts a drag and jumps the
        // list to that position.
        if (filteredRows().size() > VISIBLE_ROWS && inside(mouseX, mouseY, this.f_97735_ + SCROLL_X - 2, this.f_97736_ + LIST_Y + 2, 9, listPanelHeight(filteredRows().size()) - 4)) {
            draggingScrollbar = true;
            updateScrollFromMouse(mouseY, filteredRows().size());
            return true;
        }
        // A click that nothing here handles closes the dropdown before it is passed to the
        // superclass.
        moreOpen = false;
        return super.m_6375_(mouseX, mouseY, button);
    }

    private boolean handleRowClick(double mouseX, double mouseY) {
        List<DestinationView> rows = filteredRows();
        int visibleRows = visibleRows(rows.size());
        for (int i = 0; i < visibleRows && i + scroll < rows.size(); i++) {
            DestinationView row = rows.get(i + scroll);
            int x = this.f_97735_ + LIST_X + 3;
            int y = this.f_97736_ + LIST_Y + 2 + i * ROW_HEIGHT;
            if (inside(mouseX, mouseY, x + FAVORITE_COLUMN_X, y + 5, CLOSE_BUTTON_SIZE, CLOSE_BUTTON_SIZE)) {
                // The packet asks the server to toggle the favorite, and the local menu copy is
                // flipped at once so the next draw shows the new star.
                ModNetworking.CHANNEL.sendToServer(new ToggleFavoritePacket(row.id()));
                this.f_97732_.setDestinationFavorite(row.id(), !row.favorite());
                // Under the favorites filter, removing a favorite drops the row from the list, so
                // scroll is re-clamped to the shorter list.
                if ("favorites".equals(filter)) {
                    this.scroll = Mth.m_14045_(this.scroll, 0, Math.max(0, filteredRows().size() - VISIBLE_ROWS));
                }
                return true;
            }
            // A press on a disabled travel button matches nothing here and falls through to the
            // scrollbar check and the superclass.
            if (inside(mouseX, mouseY, x + TRAVEL_COLUMN_X, y + 4, TRAVEL_WIDTH, TRAVEL_HEIGHT) && row.unavailableReason().isBlank()) {
                ModNetworking.CHANNEL.sendToServer(new RequestTravelPacket(row.id()));
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        int maxScroll = Math.max(0, filteredRows().size() - VISIBLE_ROWS);
        // With nothing to scroll, the event goes to the superclass.
        if (maxScroll <= 0) return super.m_6050_(mouseX, mouseY, delta);
        // Only the sign of delta counts, so each event moves one row. A positive delta moves
        // toward the top.
        scroll = Mth.m_14045_(scroll - (int) Math.signum(delta), 0, maxScroll);
        return true;
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (draggingScrollbar) {
            // The drag keeps mapping the mouse Y to a scroll position until m_6348_ clears the
            // flag.
            updateScrollFromMouse(mouseY, filteredRows().size());
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // The flag is cleared on every release, wherever it happens.
        draggingScrollbar = false;
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // The search box gets keys and characters first; the superclass sees only what it leaves
        // unhandled. While focused it keeps every key but escape, so a typed letter is never
        // taken as the inventory key, which would close the screen.
        return this.search.m_7933_(keyCode, scanCode, modifiers) || this.search.m_93696_() && keyCode != GLFW.GLFW_KEY_ESCAPE || super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        // As with keys, typed characters go to the search box first.
        return this.search.m_5534_(codePoint, modifiers) || super.m_5534_(codePoint, modifiers);
    }

    private void updateScrollFromMouse(double mouseY, int totalRows) {
        int maxScroll = Math.max(0, totalRows - VISIBLE_ROWS);
        int y = this.f_97736_ + LIST_Y + 2;
        int scrollHeight = listPanelHeight(totalRows) - 4;
        // The mouse Y becomes a fraction of the track and then a row index. For example, with 10
        // rows (maximum 5) and a 116-unit track, a point 58 below the top gives ratio 0.5, and
        // Math.round(2.5) = 3. Points above or below the track are clamped to 0 or 5.
        float ratio = (float) ((mouseY - y) / Math.max(1.0, scrollHeight));
        this.scroll = Mth.m_14045_(Math.round(ratio * maxScroll), 0, maxScroll);
    }

    private Optional<KineticWaypointBlockEntity> source() {
        // Returns empty while f_96541_ or its f_91073_ is null. Otherwise the menu resolves the
        // source against f_91073_.
        return this.f_96541_ != null && this.f_96541_.f_91073_ != null ? this.f_97732_.getSource(this.f_96541_.f_91073_) : Optional.empty();
    }

    private boolean canConfigureSource() {
        // Holds when the source has no owner, when the owner equals f_91074_.m_20148_(), or when
        // f_91074_.m_20310_(2) is true. Without a source, it is false.
        return this.f_96541_ != null && this.f_96541_.f_91074_ != null
                && source().map(source -> source.getOwner() == null || source.getOwner().equals(this.f_96541_.f_91074_.m_20148_()) || this.f_96541_.f_91074_.m_20310_(2)).orElse(false);
    }

    private String sourceDimension() {
        // Uses the dimension of f_91073_, run through readableDimension. "Unknown" is used while
        // that is unavailable.
        return this.f_96541_ != null && this.f_96541_.f_91073_ != null ? readableDimension(this.f_96541_.f_91073_.m_46472_().m_135782_().toString()) : "Unknown";
    }

    /**
     * Both null and blank names, and any name matching DEFAULT_WAYPOINT_NAME, become "Unnamed
     * Waypoint". Other names are returned untrimmed.
     */
    private String displayName(String raw) {
        if (raw == null || raw.isBlank()) {
            return "Unnamed Waypoint";
        }
        Matcher matcher = DEFAULT_WAYPOINT_NAME.matcher(raw.trim());
        if (matcher.matches()) {
            return "Unnamed Waypoint";
        }
        return raw;
    }

    /**
     * Used only when at least two default-named rows are listed, to tell them apart. For example,
     * "Kinetic Waypoint 120, -45" becomes "Waypoint 120, -45".
     */
    private String displayName(DestinationView row, boolean multipleUnnamed) {
        if (multipleUnnamed && isDefaultName(row.name())) {
            Matcher matcher = DEFAULT_WAYPOINT_NAME.matcher(row.name().trim());
            if (matcher.matches()) {
                return "Waypoint " + matcher.group(1) + ", " + matcher.group(2);
            }
        }
        return displayName(row.name());
    }

    private boolean isDefaultName(String raw) {
        return raw != null && DEFAULT_WAYPOINT_NAME.matcher(raw.trim()).matches();
    }

    /**
     * Stops at the second match rather than counting the whole list.
     */
    private boolean hasMultipleUnnamed(List<DestinationView> rows) {
        int count = 0;
        for (DestinationView row : rows) {
            if (isDefaultName(row.name()) && ++count > 1) return true;
        }
        return false;
    }

    /**
     * When rows are told apart by coordinates, the coordinates are added to the detail too, but
     * only if the result fits in 220 units. Otherwise the detail stays as dimension and distance.
     */
    private String rowDetail(DestinationView row, boolean includeCoordinates) {
        String detail = readableDimension(row.dimension()) + " • " + formatDistance(row.distance());
        if (includeCoordinates && isDefaultName(row.name())) {
            Matcher matcher = DEFAULT_WAYPOINT_NAME.matcher(row.name().trim());
            if (matcher.matches() && this.f_96547_.m_92895_(detail + " • " + matcher.group(1) + ", " + matcher.group(2)) <= 220) {
                detail += " • " + matcher.group(1) + ", " + matcher.group(2);
            }
        }
        return detail;
    }

    /**
     * Known vanilla ids get fixed names. Otherwise the path after the first colon is split on '-'
     * and '_' and each word is capitalised, so "somemod:deep_dark-caves" becomes "Deep Dark
     * Caves". Empty pieces such as those from "a__b" are skipped.
     */
    private String readableDimension(String raw) {
        if (raw == null || raw.isBlank()) return "Unknown";
        if ("minecraft:overworld".equals(raw)) return "Overworld";
        if ("minecraft:the_nether".equals(raw)) return "The Nether";
        if ("minecraft:the_end".equals(raw)) return "The End";
        String path = raw.contains(":") ? raw.substring(raw.indexOf(':') + 1) : raw;
        String[] parts = path.replace('-', '_').split("_");
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (part.isBlank()) continue;
            if (builder.length() > 0) builder.append(' ');
            builder.append(Character.toUpperCase(part.charAt(0)));
            if (part.length() > 1) builder.append(part.substring(1));
        }
        // If no non-blank word remains, for example for "somemod:___", the raw id is shown as it
        // is.
        return builder.length() == 0 ? raw : builder.toString();
    }

    private String formatDistance(int distance) {
        // Negative distances stand for cross-dimension destinations and show a translated label
        // instead of a number.
        return distance < 0 ? Component.m_237115_("screen.create_kinetic_waypoints.cross_dimension").getString() : formatNumber(distance) + " blocks";
    }

    private String formatNumber(int value) {
        // Locale.ROOT with the grouping flag always uses commas, so 12345 becomes "12,345"
        // whatever the player's locale.
        return String.format(Locale.ROOT, "%,d", value);
    }

    private Component destinationCountText(int count) {
        // The singular key is used only for exactly one destination. Zero uses the plural key.
        return Component.m_237110_(count == 1 ? "screen.create_kinetic_waypoints.destination_count.one" : "screen.create_kinetic_waypoints.destination_count.many", count);
    }

    private String rotationLabel(int rpm) {
        if (rpm == 0) return Component.m_237115_("screen.create_kinetic_waypoints.stopped").getString();
        return Component.m_237115_(rpm < 0 ? "screen.create_kinetic_waypoints.reverse" : "screen.create_kinetic_waypoints.forward").getString();
    }

    private String ellipsize(String value, int maxWidth) {
        // Text that fits is returned unchanged. Otherwise it is cut to the width left after the
        // dots, so the result with "..." stays within maxWidth. A negative remainder is raised to
        // 0, which leaves just the dots.
        if (this.f_96547_.m_92895_(value) <= maxWidth) return value;
        int dots = this.f_96547_.m_92895_("...");
        return this.f_96547_.m_92834_(value, Math.max(0, maxWidth - dots)) + "...";
    }

    // A ready waypoint without any stored charge is shown as still charging.
    private KineticWaypointStatus displayStatus() {
        // Without a source, the status is NO_POWER.
        KineticWaypointStatus status = source().map(KineticWaypointBlockEntity::getStatus).orElse(KineticWaypointStatus.NO_POWER);
        int charge = source().map(KineticWaypointBlockEntity::getRoundedTransitCharge).orElse(0);
        if (status == KineticWaypointStatus.READY && charge <= 0) {
            return KineticWaypointStatus.CHARGING;
        }
        return status;
    }

    private int statusColor(KineticWaypointStatus status) {
        // The switch lists every constant used here. OVERSTRESSED and DISABLED share red.
        return switch (status) {
            case READY -> TEAL;
            case CHARGING -> COPPER_LIGHT;
            case SPEED_TOO_LOW -> 0xFFD18A3D;
            case OVERSTRESSED, DISABLED -> RED;
            case NO_POWER -> GRAY;
        };
    }

    private String statusLabel(KineticWaypointStatus status) {
        return Component.m_237115_("screen.create_kinetic_waypoints.status.short." + status.name().toLowerCase(Locale.ROOT)).getString();
    }

    private Component moreLabel() {
        // After a secondary filter is picked, the tab shows that filter's name with a down arrow
        // instead of the generic "more" label.
        if ("shared".equals(filter)) {
            return Component.m_237113_(Component.m_237115_("screen.create_kinetic_waypoints.filter.shared").getString() + " ▾");
        }
        if ("global".equals(filter)) {
            return Component.m_237113_(Component.m_237115_("screen.create_kinetic_waypoints.filter.global").getString() + " ▾");
        }
        return Component.m_237115_("screen.create_kinetic_waypoints.filter.more");
    }

    private List<Component> chargeTooltip() {
        int charge = source().map(KineticWaypointBlockEntity::getRoundedTransitCharge).orElse(0);
        // Same fallbacks as the source bar. With no source, 0 is less than 1, so the "not full"
        // text is shown.
        int maxCharge = source().map(KineticWaypointBlockEntity::getMaximumTransitCharge).orElse(1);
        List<Component> lines = new ArrayList<>();
        lines.add(Component.m_237115_("screen.create_kinetic_waypoints.transit_charge"));
        lines.add(Component.m_237113_(formatNumber(charge) + " / " + formatNumber(maxCharge) + " TC"));
        // "Full" is decided on the rounded charge, so a charge that rounds up to the maximum
        // counts as full.
        lines.add(Component.m_237115_(charge >= maxCharge ? "screen.create_kinetic_waypoints.tooltip.charge.full" : "screen.create_kinetic_waypoints.tooltip.charge"));
        return lines;
    }

    private List<Component> costTooltip(DestinationView row) {
        int charge = source().map(KineticWaypointBlockEntity::getRoundedTransitCharge).orElse(0);
        String reason = row.unavailableReason().toLowerCase(Locale.ROOT);
        List<Component> lines = new ArrayList<>();
        // The three-line breakdown is shown only when the charge is short and the reason mentions
        // charge or the "lading" keyword. For example, a cost of 300 with 120 stored shows 300,
        // 120 and a shortfall of 180.
        if (charge < row.cost() && (reason.contains("charge") || reason.contains("lading"))) {
            int missing = Math.max(0, row.cost() - charge);
            lines.add(Component.m_237110_("screen.create_kinetic_waypoints.tooltip.cost.short", formatNumber(row.cost())));
            lines.add(Component.m_237110_("screen.create_kinetic_waypoints.tooltip.cost.available", formatNumber(charge)));
            lines.add(Component.m_237110_("screen.create_kinetic_waypoints.tooltip.cost.missing", formatNumber(missing)));
        } else {
            lines.add(Component.m_237110_("screen.create_kinetic_waypoints.tooltip.cost", formatNumber(row.cost())));
        }
        return lines;
    }

    private int costColor(DestinationView row) {
        String reason = row.unavailableReason().toLowerCase(Locale.ROOT);
        // Rows blocked for a reason other than charge show a muted cost. For the rest, the colour
        // only tells whether the current charge covers the cost.
        if (!reason.isBlank() && !reason.contains("charge") && !reason.contains("lading")) return MUTED;
        int charge = source().map(KineticWaypointBlockEntity::getRoundedTransitCharge).orElse(0);
        return charge < row.cost() ? COPPER_LIGHT : BRASS_LIGHT;
    }

    private Component waypointIconTooltip(DestinationView row) {
        // The keyword order matches renderWaypointIcon, so the tooltip describes the sprite shown.
        // Favorite and shared or global rows have no tooltip of their own and get the block's
        // name.
        String reason = row.unavailableReason().toLowerCase(Locale.ROOT);
        if (reason.contains("missing") || reason.contains("ontbreekt") || reason.contains("safe arrival")) {
            return Component.m_237115_("screen.create_kinetic_waypoints.tooltip.icon.missing");
        }
        if (reason.contains("permission") || reason.contains("toegang")) {
            return Component.m_237115_("screen.create_kinetic_waypoints.tooltip.icon.locked");
        }
        if (row.distance() < 0) {
            return Component.m_237115_("screen.create_kinetic_waypoints.tooltip.icon.cross_dimension");
        }
        return Component.m_237115_("block.create_kinetic_waypoints.kinetic_waypoint");
    }

    private List<Component> sourceTooltip(String rawName, String sourceLine) {
        List<Component> lines = new ArrayList<>();
        lines.add(Component.m_237113_(sourceLine));
        // With a source block entity, the exact block position is added.
        source().ifPresent(source -> {
            BlockPos pos = source.m_58899_();
            lines.add(Component.m_237113_("Position: " + pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_()));
        });
        // Only one line means no block entity was found, so the coordinates in a default name are
        // used where they exist.
        if (lines.size() == 1) {
            addDefaultPositionLine(lines, rawName);
        }
        return lines;
    }

    private List<Component> rowTooltip(DestinationView row, String displayName) {
        List<Component> lines = new ArrayList<>();
        lines.add(Component.m_237113_(displayName));
        // The same dimension and distance text as rowDetail, but never cut and never with
        // coordinates appended. Those come from addDefaultPositionLine.
        lines.add(Component.m_237113_(readableDimension(row.dimension()) + " • " + formatDistance(row.distance())));
        addDefaultPositionLine(lines, row.name());
        return lines;
    }

    private void addDefaultPositionLine(List<Component> lines, String rawName) {
        // Adds a line only for default-pattern names. Other names add nothing.
        if (rawName == null) return;
        Matcher matcher = DEFAULT_WAYPOINT_NAME.matcher(rawName.trim());
        if (matcher.matches()) {
            lines.add(Component.m_237113_("Position: " + matcher.group(1) + ", " + matcher.group(2)));
        }
    }

    private void drawChargeBar(GuiGraphics graphics, int x, int y, int width, int height, int charge, int maxCharge) {
        graphics.m_280509_(x - 1, y - 1, x + width + 1, y + height + 1, 0xFF151512);
        graphics.m_280509_(x, y, x + width, y + height, 0xFF1F201D);
        // The fill is the charge's share of the inner width, clamped to that width. For example, a
        // 320-wide bar with 250 of 1000 gives (318 * 0.25) = 79. Math.max(1, maxCharge) keeps a
        // zero maximum from dividing by zero.
        int fill = Mth.m_14045_((int) ((width - 2) * (charge / (float) Math.max(1, maxCharge))), 0, width - 2);
        graphics.m_280509_(x + 1, y + 1, x + 1 + fill, y + height - 1, BRASS_MID);
        // The light and copper edge lines are drawn only once the fill is wide enough to hold
        // them.
        if (fill > 4) {
            graphics.m_280509_(x + 2, y + 1, x + fill, y + 2, BRASS_LIGHT);
            graphics.m_280509_(x + 2, y + height - 2, x + fill, y + height - 1, COPPER);
        }
        // The teal cap at the right end appears once the fill reaches width - 3, which is within
        // one unit of the full inner width.
        if (fill >= width - 3) {
            graphics.m_280509_(x + width - 3, y, x + width - 1, y + height, TEAL_LIGHT);
        }
    }

    private void drawRouteCartridge(GuiGraphics graphics, int x, int y, int width, int height, boolean hovered) {
        graphics.m_280509_(x, y, x + width, y + height, 0xFF181915);
        graphics.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, hovered ? DARK_3 : DARK_2);
        graphics.m_280509_(x + 2, y + 2, x + width - 2, y + 3, hovered ? MEDIUM : DARK_3);
        graphics.m_280509_(x + 2, y + height - 2, x + width - 2, y + height - 1, BRASS_DARK);
        graphics.m_280509_(x + 4, y + 5, x + 6, y + 7, COPPER);
        graphics.m_280509_(x + 4, y + height - 7, x + 6, y + height - 5, COPPER);
        // A hovered row gets a lighter body, a lighter top line and a teal underline.
        if (hovered) {
            graphics.m_280509_(x + 1, y + height - 3, x + width - 1, y + height - 2, TEAL);
        }
    }

    private void drawDarkPlate(GuiGraphics graphics, int x, int y, int width, int height, boolean brassTop) {
        graphics.m_280509_(x, y, x + width, y + height, 0xFF151512);
        // brassTop gives the header plate a brass rim and top line in place of the grey ones used
        // for the source bar.
        graphics.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, brassTop ? 0xFF4B3821 : DARK_3);
        graphics.m_280509_(x + 2, y + 2, x + width - 2, y + height - 2, DARK_2);
        graphics.m_280509_(x + 2, y + 2, x + width - 2, y + 3, brassTop ? BRASS : MEDIUM);
        graphics.m_280509_(x + 2, y + height - 2, x + width - 2, y + height - 1, 0xFF1F201D);
    }

    private void drawDarkPanel(GuiGraphics graphics, int x, int y, int width, int height) {
        graphics.m_280509_(x, y, x + width, y + height, 0xFF151512);
        graphics.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF1F201D);
        graphics.m_280509_(x + 2, y + 2, x + width - 2, y + height - 2, DARK);
    }

    private void drawSearchField(GuiGraphics graphics, int x, int y, int width, int height) {
        graphics.m_280509_(x, y, x + width, y + height, 0xFF151512);
        graphics.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, DARK_3);
        graphics.m_280509_(x + 2, y + 2, x + width - 2, y + 3, MEDIUM);
        graphics.m_280509_(x + 2, y + height - 2, x + width - 2, y + height - 1, 0xFF1F201D);
        // A brass underline marks the box while it has focus.
        if (this.search != null && this.search.m_93696_()) {
            graphics.m_280509_(x + 1, y + height - 2, x + width - 1, y + height - 1, BRASS_LIGHT);
        }
    }

    private void drawTab(GuiGraphics graphics, int x, int y, int width, boolean selected, boolean hovered, Component label) {
        graphics.m_280509_(x, y, x + width, y + FILTER_HEIGHT, 0xFF151512);
        if (selected) {
            graphics.m_280509_(x + 1, y + 1, x + width - 1, y + FILTER_HEIGHT - 1, 0xFF8D652C);
            graphics.m_280509_(x + 2, y + 1, x + width - 2, y + 2, BRASS_MID);
            graphics.m_280509_(x + 2, y + 2, x + width - 2, y + 3, 0xFFA97833);
            // The selected tab also gets a teal bar just below its own bounds, between y + 16 and
            // y + 18.
            graphics.m_280509_(x + 5, y + FILTER_HEIGHT + 1, x + width - 5, y + FILTER_HEIGHT + 3, TEAL);
            graphics.m_280137_(this.f_96547_, ellipsize(label.getString(), width - 4), x + width / 2, y + 4, DARK_TEXT);
        } else {
            graphics.m_280509_(x + 1, y + 1, x + width - 1, y + FILTER_HEIGHT - 1, hovered ? MEDIUM : DARK_3);
            graphics.m_280509_(x + 2, y + FILTER_HEIGHT - 2, x + width - 2, y + FILTER_HEIGHT - 1, 0xFF1F201D);
            graphics.m_280137_(this.f_96547_, ellipsize(label.getString(), width - 4), x + width / 2, y + 4, TEXT);
        }
    }

    private void drawDropdownTab(GuiGraphics graphics, int x, int y, int width, boolean selected, boolean hovered, Component label) {
        graphics.m_280509_(x, y, x + width, y + FILTER_HEIGHT, 0xFF151512);
        // The chosen entry is drawn in brass with dark text, and others are lit on hover, much
        // like a tab but without a lower shade.
        graphics.m_280509_(x + 1, y + 1, x + width - 1, y + FILTER_HEIGHT - 1, selected ? 0xFF8D652C : hovered ? MEDIUM : DARK_3);
        if (selected) {
            graphics.m_280509_(x + 2, y + 1, x + width - 2, y + 2, BRASS_MID);
        }
        graphics.m_280137_(this.f_96547_, ellipsize(label.getString(), width - 4), x + width / 2, y + 4, selected ? DARK_TEXT : TEXT);
    }

    private void drawSortDropdown(GuiGraphics graphics, int x, int y, int width, int height, boolean hovered, Component label) {
        drawMechanicalButton(graphics, x, y, width, height, true, hovered);
        graphics.m_280509_(x + width - 14, y + 3, x + width - 13, y + height - 3, BRASS_DARK);
        // The label is centred in the area left of the divider, 14 units from the right edge. The
        // arrow sprite sits in that 14-unit strip.
        graphics.m_280137_(this.f_96547_, ellipsize(label.getString(), width - 18), x + (width - 14) / 2, y + 5, TEXT);
        graphics.m_280163_(WIDGETS, x + width - 11, y + 6, 112, 0, 7, 5, 256, 256);
    }

    private void drawTravelButton(GuiGraphics graphics, int x, int y, boolean active, boolean hovered) {
        drawMechanicalButton(graphics, x, y, TRAVEL_WIDTH, TRAVEL_HEIGHT, active, hovered);
        // Enabled and disabled buttons use different sprites from the widgets sheet.
        graphics.m_280163_(WIDGETS, x + 11, y + 5, active ? 120 : 132, 0, 9, 7, 256, 256);
    }

    private void drawCloseButton(GuiGraphics graphics, int x, int y, boolean hovered) {
        drawMechanicalButton(graphics, x, y, CLOSE_BUTTON_SIZE, CLOSE_BUTTON_SIZE, true, hovered);
        graphics.m_280163_(WIDGETS, x + 4, y + 4, 144, 0, 6, 6, 256, 256);
    }

    private void drawMechanicalButton(GuiGraphics graphics, int x, int y, int width, int height, boolean active, boolean hovered) {
        graphics.m_280509_(x, y, x + width, y + height, 0xFF151512);
        graphics.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, active ? BRASS : 0xFF51493B);
        // Inactive buttons keep one fixed dark fill whatever the hover state. Only an active,
        // hovered button gets the lighter fill and the teal line.
        graphics.m_280509_(x + 2, y + 2, x + width - 2, y + height - 2, active ? hovered ? MEDIUM : DARK_3 : 0xFF30312D);
        if (active && hovered) {
            graphics.m_280509_(x + 2, y + height - 3, x + width - 2, y + height - 2, TEAL);
        }
    }

    private void drawFavoriteButton(GuiGraphics graphics, int x, int y, boolean favorite, boolean hovered) {
        if (hovered) {
            // The star has no frame until it is hovered. The sprite differs between favorite and
            // not.
            drawMechanicalButton(graphics, x, y, CLOSE_BUTTON_SIZE, CLOSE_BUTTON_SIZE, true, hovered);
        }
        graphics.m_280163_(WIDGETS, x + 1, y + 1, favorite ? 48 : 32, 0, 12, 12, 256, 256);
    }

    private void drawNetworkEtching(GuiGraphics graphics, int x, int y, int width) {
        // Skipped when less than 20 units remain, since its two tick marks sit 8 and 10 units in
        // from each end.
        if (width < 20) return;
        int mid = y + 4;
        graphics.m_280509_(x, mid, x + width, mid + 1, 0xFF242520);
        graphics.m_280509_(x + 8, mid - 3, x + 9, mid + 4, 0xFF242520);
        graphics.m_280509_(x + width - 10, mid - 2, x + width - 9, mid + 5, 0xFF242520);
        graphics.m_280509_(x + 6, mid - 4, x + 11, mid - 3, DARK_3);
        graphics.m_280509_(x + width - 12, mid + 5, x + width - 7, mid + 6, DARK_3);
        graphics.m_280509_(x + width / 2 - 1, mid - 1, x + width / 2 + 2, mid + 2, BRASS_DARK);
        graphics.m_280509_(x + width / 2, mid, x + width / 2 + 1, mid + 1, TEAL);
    }

    private void drawIconButton(GuiGraphics graphics, int x, int y, int size, boolean hovered, boolean active) {
        drawMechanicalButton(graphics, x, y, size, size, active, hovered);
    }

    private void drawCornerBolt(GuiGraphics graphics, int x, int y) {
        graphics.m_280509_(x, y, x + 7, y + 7, 0xFF4D2619);
        graphics.m_280509_(x + 2, y + 2, x + 5, y + 5, COPPER_LIGHT);
    }

    private void renderWaypointIcon(GuiGraphics graphics, DestinationView row, int x, int y) {
        int u = 0;
        // Icons use the same keyword order as waypointIconTooltip. A blocking reason wins over
        // cross-dimension, which wins over favorite, which wins over shared or global visibility.
        // A null row, as in the empty state, keeps the first sprite.
        if (row != null) {
            String reason = row.unavailableReason().toLowerCase(Locale.ROOT);
            if (reason.contains("missing") || reason.contains("ontbreekt") || reason.contains("safe arrival")) {
                u = 72;
            } else if (reason.contains("permission") || reason.contains("toegang")) {
                u = 90;
            } else if (row.distance() < 0) {
                u = 18;
            } else if (row.favorite()) {
                u = 36;
            } else if (row.visibility() == WaypointVisibility.SHARED || row.visibility() == WaypointVisibility.GLOBAL) {
                u = 54;
            }
        }
        graphics.m_280163_(WIDGETS, x, y, u, 20, 14, 14, 256, 256);
    }

    private void drawSearchIcon(GuiGraphics graphics, int x, int y) {
        graphics.m_280163_(WIDGETS, x, y, 0, 0, 12, 12, 256, 256);
    }

    private void renderCog(GuiGraphics graphics, int x, int y) {
        renderCreateItem(graphics, createItemStack(CREATE_COGWHEEL), x, y, 1.0F);
    }

    private void renderCreateItem(GuiGraphics graphics, ItemStack stack, int x, int y, float scale) {
        if (stack.m_41619_()) {
            return;
        }
        // The item is scaled about its own centre: the pose is moved to x + 8, y + 8, scaled, the
        // item is drawn at -8, -8, and the pose is restored.
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(x + 8, y + 8, 0.0F);
        graphics.m_280168_().m_85841_(scale, scale, 1.0F);
        graphics.m_280480_(stack, -8, -8);
        graphics.m_280168_().m_85849_();
    }

    private ItemStack createItemStack(ResourceLocation id) {
        Item item = ForgeRegistries.ITEMS.getValue(id);
        // A null registry result becomes ItemStack.f_41583_, which renderCreateItem tests with
        // m_41619_ and skips.
        return item == null ? ItemStack.f_41583_ : new ItemStack(item);
    }

    private void tileCreateTexture(GuiGraphics graphics, ResourceLocation texture, int x, int y, int width, int height) {
        // Copies 16×16 tiles and crops the last column and row to fit. For example, a height of
        // 262 gives 16 full tiles and a 6-unit strip.
        for (int tx = x; tx < x + width; tx += 16) {
            for (int ty = y; ty < y + height; ty += 16) {
                int copyW = Math.min(16, x + width - tx);
                int copyH = Math.min(16, y + height - ty);
                graphics.m_280163_(texture, tx, ty, 0, 0, copyW, copyH, 16, 16);
            }
        }
    }

    private int filterMoreX() {
        // Recomputes the "more" tab's relative X (216) the same way the drawing and click loops
        // reach it.
        int x = FILTER_X;
        for (TabButton tab : PRIMARY_FILTERS) x += tab.width + 4;
        return x;
    }

    private boolean inside(double mouseX, double mouseY, int x, int y, int w, int h) {
        // Half-open box: the left and top edges are inside, and the right and bottom edges are
        // not.
        return mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
    }

    /**
     * id is both the filter value and a translation-key suffix. width sets the tab's size and the
     * position of every tab after it.
     */
    private record TabButton(String id, int width) {
    }

    private enum SortMode {
        NAME,
        DISTANCE,
        DIMENSION,
        RECENT;

        Component label() {
            return Component.m_237115_("screen.create_kinetic_waypoints.sort.short." + name().toLowerCase(Locale.ROOT));
        }

        SortMode next() {
            // Cycles NAME, DISTANCE, DIMENSION, RECENT and back to NAME.
            return values()[(ordinal() + 1) % values().length];
        }

        Comparator<DestinationView> comparator() {
            return switch (this) {
                // Sorts by the raw lower-cased name, not the display name, so default-named rows
                // sort by their "kinetic waypoint" text and coordinates.
                case NAME -> Comparator.comparing(row -> row.name().toLowerCase(Locale.ROOT));
                // Cross-dimension rows sort last by using Integer.MAX_VALUE as their distance.
                // Ties fall back to the name.
                case DISTANCE -> Comparator.<DestinationView>comparingInt(row -> row.distance() < 0 ? Integer.MAX_VALUE : row.distance())
                        .thenComparing(row -> row.name().toLowerCase(Locale.ROOT));
                // Compares the raw dimension id, case-sensitive, not the readable name shown in
                // the rows.
                case DIMENSION -> Comparator.<DestinationView, String>comparing(DestinationView::dimension)
                        .thenComparing(row -> row.name().toLowerCase(Locale.ROOT));
                // Treats every pair as equal, so a stable sort would leave the incoming order
                // unchanged.
                case RECENT -> (first, second) -> 0;
            };
        }
    }
}
