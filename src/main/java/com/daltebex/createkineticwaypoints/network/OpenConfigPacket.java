/*
 * Lets a player viewing a KineticTransitMenu ask the server to open the configuration screen for
 * the same waypoint. The packet carries no data, so encode writes nothing and decode builds an
 * empty record. handle checks the open menu, the level and canPlayerModify, then opens a
 * WaypointConfigurationMenu through NetworkHooks with extra data from writeClientData. The rename
 * and visibility packets later find the waypoint through that menu's source position.
 */
package com.daltebex.createkineticwaypoints.network;

import com.daltebex.createkineticwaypoints.content.menu.KineticTransitMenu;
import com.daltebex.createkineticwaypoints.content.menu.WaypointConfigurationMenu;
import com.daltebex.createkineticwaypoints.content.network.WaypointNetworkManager;
import com.daltebex.createkineticwaypoints.content.waypoint.KineticWaypointBlockEntity;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public record OpenConfigPacket() {

    /**
     * Empty because the record has no components to write.
     */
    public static void encode(OpenConfigPacket packet, FriendlyByteBuf buffer) {
    }

    public static OpenConfigPacket decode(FriendlyByteBuf buffer) {
        return new OpenConfigPacket();
    }

    public static void handle(OpenConfigPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            if (!(player.f_36096_ instanceof KineticTransitMenu menu)) return;
            if (!(player.m_9236_() instanceof ServerLevel level)) return;

            Optional<KineticWaypointBlockEntity> waypoint = WaypointNetworkManager.getWaypointBlockEntity(level, menu.getSourcePos());
            // Unlike the rename and visibility handlers, a missing or forbidden waypoint sends the
            // permission_denied message. A player without a KineticTransitMenu open still gets
            // nothing.
            if (waypoint.isEmpty() || !WaypointNetworkManager.canPlayerModify(player, waypoint.get())) {
                player.m_5661_(Component.m_237115_("message.create_kinetic_waypoints.travel_failed.permission_denied"), true);
                return;
            }

            // source is captured by the MenuProvider, so the server menu gets its m_58899_
            // position and the client buffer is written from the same block entity.
            KineticWaypointBlockEntity source = waypoint.get();
            // The lambda passed after the provider writes the extra data sent with the open
            // request. The client-side factory registered in ModMenus reads it when it builds its
            // menu.
            NetworkHooks.openScreen(player, new MenuProvider() {
                @Override
                public Component m_5446_() {
                    return Component.m_237115_("screen.create_kinetic_waypoints.configure");
                }

                @Override
                public @Nullable AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
                    return new WaypointConfigurationMenu(containerId, inventory, source.m_58899_());
                }
            }, buffer -> WaypointConfigurationMenu.writeClientData(buffer, source));
        });
        context.setPacketHandled(true);
    }
}
