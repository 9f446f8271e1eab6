package com.daltebex.createkineticwaypoints;

import com.daltebex.createkineticwaypoints.content.waypoint.KineticWaypointBlockEntity;

import host.ExampleHost;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.common.ForgeConfigSpec;

import org.junit.jupiter.api.AfterEach;

/**
 * Each test gets a fresh world from the example host, which loads the mod once per run as Forge
 * does. Config values are shared, so every value a test sets goes back to what it was afterwards.
 */
public abstract class HostTestBase {
    protected final ExampleHost host = new ExampleHost(new PrintStream(OutputStream.nullOutputStream()));
    private final Map<ForgeConfigSpec.ConfigValue<Object>, Object> changedConfig = new LinkedHashMap<>();

    /** Runs one host command and returns what the player saw. */
    protected String run(String command) {
        return host.run(command);
    }

    @SuppressWarnings("unchecked")
    protected void config(String path, String value) {
        ForgeConfigSpec.ConfigValue<Object> configValue = (ForgeConfigSpec.ConfigValue<Object>) ExampleHost.configValue(path);
        changedConfig.putIfAbsent(configValue, configValue.get());
        run("config " + path + " " + value);
    }

    @AfterEach
    void restoreConfig() {
        changedConfig.forEach(ForgeConfigSpec.ConfigValue::set);
    }

    protected ServerLevel level() {
        return host.player.m_284548_();
    }

    protected KineticWaypointBlockEntity waypoint(int x, int y, int z) {
        return (KineticWaypointBlockEntity) level().m_7702_(new BlockPos(x, y, z));
    }
}
