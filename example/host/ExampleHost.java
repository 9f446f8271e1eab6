// The start: the host's part of loading the mod and playing it. It constructs the mod as Forge does, posts the
// registry and setup events, makes the server and a player, then runs one command a line and prints what the
// player sees. Tests reuse its steps.
package host;

import com.daltebex.createkineticwaypoints.CreateKineticWaypoints;
import com.daltebex.createkineticwaypoints.network.ModNetworking;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import org.lwjgl.glfw.GLFW;

/**
 * Drives one server and one client Minecraft from text commands, keeping which player is at the
 * keyboard and which screen was last reported; every printed line goes both to the given stream
 * and to the buffer that run returns.
 */
public final class ExampleHost {
    /** Full brightness, as the game packs block and sky light. */
    private static final int FULL_LIGHT = 15728880;
    /**
     * Printed when a command is unknown or its words are missing or malformed, so a typo never
     * ends the session.
     */
    private static final String USAGE = "usage: player NAME [op] | goto X Y Z [DIM] | where | block X Y Z | place X Y Z [FACING]"
            + " | use X Y Z [item] | break X Y Z | spin X Y Z RPM [SU] | tick [N] | die | config KEY VALUE | save | screen"
            + " | click X Y | drag X Y | release X Y | scroll X Y DELTA | type TEXT | key backspace|enter|escape | hover X Y"
            + " | goggles X Y Z | render X Y Z | render hand | creative";
    /**
     * Used both as the exception message thrown by screen() and as the marker run compares
     * against, so screen commands with no open screen print this instead of the usage line.
     */
    private static final String NO_SCREEN = "no screen is open";

    /** The partial models the mod asked to have baked. */
    public static final Set<ResourceLocation> ADDITIONAL_MODELS = new LinkedHashSet<>();
    /**
     * Static like the registries, so a second host in the same process, such as in another test,
     * skips loading instead of registering everything again.
     */
    private static boolean booted;

    /**
     * Not final: saveAndLoad replaces it with a new server built from the saved data.
     */
    public MinecraftServer server = new MinecraftServer();
    /**
     * setClientPlayer points its f_91074_ and f_91073_ at the current player and that player's
     * level; f_91080_ is read throughout as the open screen.
     */
    public final Minecraft minecraft = new Minecraft();
    /**
     * Set to null only inside saveAndLoad, so switchPlayer does not try to close a screen through
     * a player of the old server.
     */
    public ServerPlayer player;
    /**
     * Cleared at the start of each run, so it holds only the current command's lines.
     */
    private final List<String> output = new ArrayList<>();
    private final PrintStream out;
    /**
     * The screen last reported, so reportChanges prints an opening or closing only when the open
     * screen differs from it.
     */
    private Screen shownScreen;

    public ExampleHost(PrintStream out) {
        boot();
        this.out = out;
        // out must already be set because switchPlayer prints; this first line goes to out and is
        // dropped from output when the first run clears it.
        switchPlayer("Steve", false);
    }

    /** Loads the mod once per process, as Forge does: the registries are static and fill only once. */
    public static synchronized void boot() {
        if (booted) {
            return;
        }
        // Set before any loading, so a load that fails part way is not retried by a later call;
        // synchronized makes concurrent callers wait for the first.
        booted = true;
        // Read from the mod class's @Mod annotation, the id its language entries are loaded for.
        String modId = CreateKineticWaypoints.class.getAnnotation(Mod.class).value();
        Language.loadModLanguage(modId);
        // The mod is constructed before the bus is fetched and the events posted, as Forge does,
        // so listeners it adds while being constructed receive them.
        new CreateKineticWaypoints();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Posted in a fixed order, since a supplier can call get() on an object of another
        // registry, as the waypoint item's supplier does with its block.
        for (ResourceKey<?> registry : List.of(Registries.f_256747_, Registries.f_256913_, Registries.f_256922_,
                Registries.f_256798_, Registries.f_279569_)) {
            modBus.post(new RegisterEvent(registry));
        }
        // Common setup is posted before client setup, in the order Forge runs them.
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        // Listeners add the models they need into ADDITIONAL_MODELS through this event.
        modBus.post(new ModelEvent.RegisterAdditional(ADDITIONAL_MODELS));
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        // Done once at boot with display parameters built from false, so the creative command
        // lists whatever the tabs hold afterwards.
        ForgeRegistries.CREATIVE_MODE_TABS.getValues()
                .forEach(tab -> tab.m_269498_(new CreativeModeTab.ItemDisplayParameters(false)));
    }

    public static void main(String[] args) throws Exception {
        ExampleHost host = new ExampleHost(System.out);
        host.printLoaded();
        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            // Blank lines and lines starting with # are skipped, so a script fed on standard input
            // can hold notes.
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            // Each command is echoed with a > prefix, so the transcript shows which output belongs
            // to which command.
            System.out.println("> " + line);
            try {
                host.run(line);
            } catch (RuntimeException e) {
                // run already turns bad arguments into the usage line; any other runtime failure
                // is printed here and the loop goes on with the next line, without reportChanges
                // for the failed command.
                System.out.println("error: " + e);
            }
        }
    }

    private void printLoaded() {
        // The counts cover every value in each registry, not only the mod's own.
        print("loaded " + CreateKineticWaypoints.MOD_ID + ": blocks " + ForgeRegistries.BLOCKS.getValues().size()
                + ", items " + ForgeRegistries.ITEMS.getValues().size() + ", menus " + ForgeRegistries.MENU_TYPES.getValues().size()
                + ", configs " + ModLoadingContext.get().getConfigs().size());
        ModNetworking.CHANNEL.messageTypes().forEach((id, type) -> print("packet " + id + " " + type.getSimpleName()));
        ADDITIONAL_MODELS.forEach(model -> print("partial model " + model));
    }

    /** Runs one command and returns what it printed. */
    public String run(String line) {
        output.clear();
        // Split on runs of whitespace after trimming, so "spin  1 64 2  32" gives spin, 1, 64, 2,
        // 32; an empty line gives one empty word, which reaches execute's default and prints the
        // usage line.
        String[] words = line.trim().split("\\s+");
        try {
            // The trimmed line is passed too, so type can keep the spaces inside its text.
            execute(words, line.trim());
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            print(NO_SCREEN.equals(e.getMessage()) ? NO_SCREEN : USAGE);
        }
        // Runs after usage errors too, so the effects of a partly run command are still shown.
        reportChanges();
        return String.join("\n", output);
    }

    private void execute(String[] words, String line) {
        switch (words[0]) {
            // The player joins as operator only when the third word is exactly op; any other third
            // word joins them as a non-operator.
            case "player" -> switchPlayer(words[1], words.length > 2 && words[2].equals("op"));
            // The level is the current one unless a fifth word names a dimension, which level()
            // looks up and rejects with the usage line when unknown.
            case "goto" -> player.m_8999_(words.length > 4 ? level(words[4]) : player.m_284548_(),
                    Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                    player.m_146908_(), player.m_146909_());
            // Locale.ROOT keeps the decimal point a dot on any machine, so transcripts match; a
            // player at 0.5, 64, 0.5 prints as 0.5 64.0 0.5.
            case "where" -> print(String.format(Locale.ROOT, "%s at %.1f %.1f %.1f in %s facing %s",
                    player.getGameProfileName(), player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    player.m_9236_().m_46472_().m_135782_(), player.m_6350_()));
            case "block" -> describeBlock(pos(words, 1));
            // The optional facing is a Direction name in any case, such as north; a word that
            // names no direction prints the usage line.
            case "place" -> place(pos(words, 1), words.length > 4 ? Direction.valueOf(words[4].toUpperCase(Locale.ROOT)) : null);
            case "use" -> use(pos(words, 1), words.length > 4 && words[4].equals("item"));
            case "break" -> print(player.m_9236_().m_46961_(pos(words, 1), true) ? "broken" : "nothing to break");
            // Without a fifth number the capacity passed on is Float.MAX_VALUE; spin 0 64 0 32 4
            // passes 32 RPM and a capacity of 4.
            case "spin" -> spin(pos(words, 1), Float.parseFloat(words[4]), words.length > 5 ? Float.parseFloat(words[5]) : Float.MAX_VALUE);
            case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
            case "die" -> die();
            case "config" -> setConfig(words[1], words[2]);
            case "save" -> saveAndLoad();
            // Mouse at -1,-1 with tooltips not requested, so every drawn string is listed.
            case "screen" -> drawScreen(-1, -1, false);
            // Every mouse command uses button 0; only click prints the screen's answer.
            case "click" -> print("click " + (screen().m_6375_(num(words[1]), num(words[2]), 0) ? "handled" : "ignored"));
            // The drag deltas are zero, so the screen gets only the new position.
            case "drag" -> screen().m_7979_(num(words[1]), num(words[2]), 0, 0.0D, 0.0D);
            case "release" -> screen().m_6348_(num(words[1]), num(words[2]), 0);
            case "scroll" -> screen().m_6050_(num(words[1]), num(words[2]), num(words[3]));
            // As in the game, each character's key is pressed before the character is typed; letter keys are
            // numbered by their capital.
            case "type" -> line.substring(5).chars().forEach(c -> {
                // type hi x sends keys H, I, space, X with the characters h, i, space, x; with no
                // text after type, substring throws and the usage line is printed.
                screen().m_7933_(Character.toUpperCase(c), 0, 0);
                screen().m_5534_((char) c, 0);
            });
            case "key" -> screen().m_7933_(switch (words[1]) {
                case "backspace" -> GLFW.GLFW_KEY_BACKSPACE;
                case "enter" -> GLFW.GLFW_KEY_ENTER;
                case "escape" -> GLFW.GLFW_KEY_ESCAPE;
                // An unknown key name prints the usage line.
                default -> throw new IllegalArgumentException(words[1]);
            }, 0, 0);
            // Parsed as integers, unlike the click commands' doubles, because drawing takes whole
            // pixel coordinates.
            case "hover" -> drawScreen(Integer.parseInt(words[1]), Integer.parseInt(words[2]), true);
            case "goggles" -> goggles(pos(words, 1));
            // render hand draws the held-item path; any other second word is read as the first of
            // three coordinates.
            case "render" -> render(words[1].equals("hand") ? null : pos(words, 1));
            case "creative" -> creative();
            default -> throw new IllegalArgumentException(words[0]);
        }
    }

    /** Makes the named player the one at the keyboard, joining them at spawn with a waypoint in hand. */
    private void switchPlayer(String name, boolean op) {
        // Players already on the server are reused by name, so switching back keeps their position
        // and items.
        ServerPlayer found = server.m_6846_().m_11314_().stream()
                .filter(candidate -> candidate.getGameProfileName().equals(name)).findFirst().orElse(null);
        if (found == null) {
            // Derived from the name's bytes, so a name gets the same UUID in every run and after
            // saveAndLoad.
            found = new ServerPlayer(server, server.m_129783_(), name,
                    UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)));
            // The 0.5 offsets put a new player in the middle of the block column at 0, 0.
            found.m_6034_(0.5D, 64.0D, 0.5D);
            found.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(waypointItem()));
            server.m_6846_().addPlayer(found);
        }
        // Set on every switch, so naming an existing operator without op lowers them to level 0.
        found.setPermissionLevel(op ? 2 : 0);
        // A screen left open is closed through the previous player before the client moves to the
        // new one.
        if (player != null && player != found && minecraft.f_91080_ != null) {
            player.m_6915_();
        }
        setClientPlayer(found);
        print(name + (op ? " (operator)" : "") + " is playing");
    }

    private void setClientPlayer(ServerPlayer found) {
        // Every non-null change of the current player goes through here, so the host's player and
        // the client's player and level stay in step.
        player = found;
        minecraft.f_91074_ = found;
        minecraft.f_91073_ = found.m_9236_();
    }

    private void place(BlockPos pos, Direction facing) {
        if (facing != null) {
            // The block faces the player, so the player turns to look the other way.
            player.m_146922_(facing.m_122424_().m_122435_());
        }
        Level level = player.m_9236_();
        // Checked before anything is put in hand, so a taken spot leaves the held item unchanged.
        if (!level.m_8055_(pos).m_247087_()) {
            print(pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_() + " is taken by " + level.m_8055_(pos));
            return;
        }
        ItemStack stack = new ItemStack(waypointItem());
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        // The hit names pos itself with face UP, and the fresh stack is both in the main hand and
        // in the context.
        BlockPlaceContext context = new BlockPlaceContext(player, InteractionHand.MAIN_HAND, stack,
                new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
        // The cast holds because the waypoint item is a BlockItem; the printed value is whatever
        // placing with this context returns.
        print("place: " + ((BlockItem) stack.m_41720_()).m_40576_(context));
    }

    private void use(BlockPos pos, boolean withItem) {
        // Empty hand unless item is given; with the waypoint item in hand, the upper half's use
        // returns PASS, because any BlockItem in hand is placed instead.
        player.m_21008_(InteractionHand.MAIN_HAND, withItem ? new ItemStack(waypointItem()) : ItemStack.f_41583_);
        // The hit face is the opposite of the direction the player faces, the side turned toward
        // them.
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos), player.m_6350_().m_122424_(), pos, false);
        print("use: " + player.m_9236_().m_8055_(pos).m_60664_(player.m_9236_(), player, InteractionHand.MAIN_HAND, hit));
    }

    private void spin(BlockPos pos, float rpm, float capacity) {
        if (!(player.m_9236_().m_7702_(pos) instanceof KineticBlockEntity kinetic)) {
            print("nothing kinetic there");
            return;
        }
        kinetic.setSpeed(rpm);
        // The capacity goes in as the first argument, with 0 and 1 for the other two; the
        // overstressed flag is read after this, so it reflects the given capacity.
        kinetic.updateFromNetwork(capacity, 0.0F, 1);
        print("spinning at " + rpm + " RPM" + (kinetic.isOverStressed() ? ", overstressed" : ""));
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // One server tick, then one tick of any open screen, per step, so the screen sees
            // state from the same step; the callback always answers true.
            server.m_5705_(() -> true);
            if (minecraft.f_91080_ != null) {
                minecraft.f_91080_.m_86600_();
            }
        }
    }

    private void die() {
        player.m_21153_(0.0F);
        // Any open screen is closed through the dying player before the respawn.
        if (minecraft.f_91080_ != null) {
            player.m_6915_();
        }
        // The player returned by the player list becomes the current one, and the printed name is
        // read from it.
        setClientPlayer(server.m_6846_().m_11236_(player, false));
        print(player.getGameProfileName() + " died and respawned");
    }

    /** The value at a dotted path in any registered config, such as "teleport.cooldownTicks". */
    public static ForgeConfigSpec.ConfigValue<?> configValue(String path) {
        // Searches the registered configs in order and returns the first whose spec has a value at
        // the path; a path found in none throws, so the config command prints the usage line.
        return ModLoadingContext.get().getConfigs().stream()
                .map(config -> config.getSpec().getValue(path)).filter(Objects::nonNull)
                .findFirst().orElseThrow(() -> new IllegalArgumentException(path));
    }

    private void setConfig(String path, String value) {
        ForgeConfigSpec.ConfigValue<?> configValue = configValue(path);
        setParsed(configValue, value);
        // Printed from a fresh read, so the line shows what the config now holds.
        print(path + " = " + configValue.get());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void setParsed(ForgeConfigSpec.ConfigValue configValue, String value) {
        // The target type is judged from the default value: Boolean, Integer, Double, and
        // otherwise an enum. Boolean.parseBoolean turns any word but true, in any case, into
        // false, so config KEY yes stores false; enum names are upper-cased, so global becomes
        // GLOBAL, and an unknown name prints the usage line.
        Object current = configValue.getDefault();
        if (current instanceof Boolean) {
            configValue.set(Boolean.parseBoolean(value));
        } else if (current instanceof Integer) {
            configValue.set(Integer.parseInt(value));
        } else if (current instanceof Double) {
            configValue.set(Double.parseDouble(value));
        } else {
            configValue.set(Enum.valueOf(((Enum) current).getDeclaringClass(), value.toUpperCase(Locale.ROOT)));
        }
    }

    /** Saves the world to NBT and loads it into a new server; the game closes every screen meanwhile. */
    public void saveAndLoad() {
        if (minecraft.f_91080_ != null) {
            player.m_6915_();
        }
        // The old server's saved data seeds the new one; the current player belonged to the old
        // server, so the field is cleared before switchPlayer looks the name up again.
        server = new MinecraftServer(server.saveAll());
        String name = player.getGameProfileName();
        player = null;
        // Operator status is read from the reloaded player by the level-2 check, so an operator
        // stays one; a name missing from the loaded data gets a new non-operator player.
        switchPlayer(name, server.m_6846_().m_11314_().stream()
                .anyMatch(candidate -> candidate.getGameProfileName().equals(name) && candidate.m_20310_(2)));
        print("saved and loaded");
    }

    /** Draws the open screen with the mouse at a point, printing its strings or, when hovering, its tooltips. */
    private void drawScreen(int mouseX, int mouseY, boolean tooltipsOnly) {
        GuiGraphics graphics = new GuiGraphics();
        // screen() throws when nothing is open, which run turns into the no-screen message.
        screen().m_88315_(graphics, mouseX, mouseY, 0.0F);
        if (!tooltipsOnly) {
            // Only the low 24 bits of the colour are kept, dropping alpha: 0xFFE8DDBB prints as
            // #E8DDBB.
            graphics.strings.forEach(drawn -> print(String.format(Locale.ROOT, "%d,%d #%06X %s",
                    drawn.x(), drawn.y(), drawn.color() & 0xFFFFFF, drawn.text())));
        }
        // Tooltips print in both modes, one line per tooltip, with its lines joined by a bar.
        graphics.tooltips.forEach(lines -> print("tooltip: " + String.join(" | ", lines.stream().map(Component::getString).toList())));
    }

    private void goggles(BlockPos pos) {
        if (player.m_9236_().m_7702_(pos) instanceof IHaveGoggleInformation info) {
            List<Component> tooltip = new ArrayList<>();
            info.addToGoggleTooltip(tooltip, false);
            tooltip.forEach(line -> print(line.getString()));
        } else {
            print("nothing to see");
        }
    }

    /** Draws a block entity through its registered renderer, or the item in hand as its model asks. */
    private void render(BlockPos pos) {
        // The buffer source prints each draw request with its render type instead of drawing, so
        // render output is a list of draws.
        MultiBufferSource buffers = renderType -> description -> print("draw " + renderType + ": " + description);
        PoseStack poseStack = new PoseStack();
        if (pos == null) {
            ItemStack stack = new ItemStack(waypointItem());
            // Only an item whose model's parent is builtin/entity goes to its custom renderer, in
            // the first-person right-hand context at full light.
            if (isBuiltinEntityModel(stack.m_41720_())) {
                IClientItemExtensions.of(stack.m_41720_()).getCustomRenderer()
                        .m_108829_(stack, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, poseStack, buffers, FULL_LIGHT, OverlayTexture.f_118083_);
            } else {
                print("draw model of " + stack);
            }
            return;
        }
        BlockEntity blockEntity = player.m_9236_().m_7702_(pos);
        // A missing block entity, or a type with no registered provider, ends in the no-renderer
        // line.
        BlockEntityRendererProvider<BlockEntity> provider = blockEntity == null ? null
                : BlockEntityRenderers.provider(typeOf(blockEntity));
        if (provider == null) {
            print("no block entity renderer there");
            return;
        }
        // A new renderer is made from the provider on each call and draws with partial tick 0.
        provider.m_173570_(new BlockEntityRendererProvider.Context())
                .m_6922_(blockEntity, 0.0F, poseStack, buffers, FULL_LIGHT, OverlayTexture.f_118083_);
    }

    @SuppressWarnings("unchecked")
    private static BlockEntityType<BlockEntity> typeOf(BlockEntity blockEntity) {
        // Unchecked cast, so the renderer provider lookup and the draw call both accept the block
        // entity.
        return (BlockEntityType<BlockEntity>) blockEntity.m_58903_();
    }

    /** The game hands an item to its custom renderer only when the item model's parent is builtin/entity. */
    private static boolean isBuiltinEntityModel(Item item) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        // create_kinetic_waypoints:kinetic_waypoint reads
        // /assets/create_kinetic_waypoints/models/item/kinetic_waypoint.json from the classpath.
        String path = "/assets/" + id.m_135827_() + "/models/item/" + id.m_135815_() + ".json";
        try (InputStream in = ExampleHost.class.getResourceAsStream(path)) {
            // No model file on the classpath counts as not builtin/entity.
            if (in == null) {
                return false;
            }
            JsonObject model = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            // Only a direct parent counts; a chain of parents is not followed.
            return model.has("parent") && model.get("parent").getAsString().equals("builtin/entity");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void creative() {
        for (CreativeModeTab tab : ForgeRegistries.CREATIVE_MODE_TABS.getValues()) {
            // Each tab prints its registry key, title and icon name, then the items it built at
            // boot, indented.
            print("tab " + ForgeRegistries.CREATIVE_MODE_TABS.getKey(tab) + " \"" + tab.m_40786_().getString() + "\" icon "
                    + tab.m_40787_().m_41786_().getString());
            tab.m_261235_().forEach(stack -> print("  " + stack.m_41786_().getString()));
        }
    }

    private void describeBlock(BlockPos pos) {
        Level level = player.m_9236_();
        print(level.m_8055_(pos).toString());
        // Speed is printed only for kinetic block entities; other positions print just the block
        // state.
        if (level.m_7702_(pos) instanceof KineticBlockEntity kinetic) {
            print("block entity " + kinetic.getClass().getSimpleName() + ", " + kinetic.getSpeed() + " RPM");
        }
    }

    /** Prints the messages, sounds and particles the command caused, and a screen opening or closing. */
    private void reportChanges() {
        for (ServerPlayer each : server.m_6846_().m_11314_()) {
            // The current player's messages print bare; other players' carry their name.
            String who = each == player ? "" : each.getGameProfileName() + " ";
            each.messages.forEach(message -> print(who + "message: " + message.getString()));
            // Messages and effects are cleared once printed, so each command reports only what it
            // caused.
            each.messages.clear();
        }
        for (ServerLevel level : server.m_129785_()) {
            level.effects.forEach(effect -> print(level.m_46472_().m_135782_() + ": " + effect));
            level.effects.clear();
        }
        // Compared by identity, so a new screen object replacing another is also reported as
        // opened.
        if (minecraft.f_91080_ != shownScreen) {
            shownScreen = minecraft.f_91080_;
            print(shownScreen == null ? "screen closed"
                    : "screen opened: " + shownScreen.getClass().getSimpleName() + " \"" + shownScreen.m_96636_().getString() + "\"");
        }
    }

    private Screen screen() {
        if (minecraft.f_91080_ == null) {
            throw new IllegalArgumentException(NO_SCREEN);
        }
        return minecraft.f_91080_;
    }

    private ServerLevel level(String name) {
        // A name without a namespace gets the minecraft namespace, so the_nether finds
        // minecraft:the_nether; an unknown level prints the usage line.
        ServerLevel level = server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(name)));
        if (level == null) {
            throw new IllegalArgumentException(name);
        }
        return level;
    }

    private static Item waypointItem() {
        // Looked up by id on each call; the registry is filled at boot.
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(CreateKineticWaypoints.MOD_ID, "kinetic_waypoint"));
    }

    private static BlockPos pos(String[] words, int from) {
        // Three integers from words[from] on: place 1 64 -2 gives BlockPos(1, 64, -2); a missing
        // word throws IndexOutOfBoundsException and prints the usage line.
        return new BlockPos(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }

    private static double num(String word) {
        return Double.parseDouble(word);
    }

    private void print(String line) {
        // Each line goes both to the buffer that run returns and straight to out.
        output.add(line);
        out.println(line);
    }
}
