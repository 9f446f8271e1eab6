// Stand-in for Forge's net.minecraftforge.network.NetworkHooks: opens a menu on the server and its screen on the client.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class NetworkHooks {
    private static int nextContainerId;

    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        // The server closes whatever was open, then builds its menu.
        if (player.f_36096_ != player.f_36095_) {
            player.m_6915_();
        }
        int containerId = nextContainerId = nextContainerId % 100 + 1;
        AbstractContainerMenu menu = provider.m_7208_(containerId, player.m_150109_(), player);
        if (menu == null) {
            return;
        }
        FriendlyByteBuf extraData = new FriendlyByteBuf(Unpooled.buffer());
        extraDataWriter.accept(extraData);
        player.f_36096_ = menu;

        // The client side: the menu comes from the bytes alone, through the type's factory.
        Component title = provider.m_5446_();
        openClientScreen(menu.m_6772_(), containerId, title, extraData);
    }

    private static <T extends AbstractContainerMenu> void openClientScreen(MenuType<T> type, int containerId,
            Component title, FriendlyByteBuf data) {
        Minecraft minecraft = Minecraft.m_91087_();
        T clientMenu = type.create(containerId, minecraft.f_91074_.m_150109_(), data);
        MenuScreens.getScreenFactory(type, minecraft, containerId, title)
                .ifPresent(factory -> minecraft.m_91152_(factory.m_96214_(clientMenu, minecraft.f_91074_.m_150109_(), title)));
    }
}
