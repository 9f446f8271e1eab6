// Stand-in for Minecraft's net.minecraft.server.level.TicketType.
package net.minecraft.server.level;

public class TicketType<T> {
    /**
     * Minecraft's ticket types also carry a comparator and a timeout, left out here.
     */
    public static final TicketType<Integer> f_9448_ = new TicketType<>("post_teleport");

    private final String name;

    private TicketType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
