/*
 * Defines the server Forge config spec in four sections: kinetics, travelCost, teleport and
 * network. A single static initializer opens each section, defines its keys with defaults and, for
 * numbers, inclusive bounds, closes it, and finally builds SPEC, so every public handle is
 * assigned exactly once when the class initializes. Times are given in ticks, and charge and costs
 * in TC.
 */
package com.daltebex.createkineticwaypoints.config;

import com.daltebex.createkineticwaypoints.content.network.WaypointVisibility;

import net.minecraftforge.common.ForgeConfigSpec;

public final class ModServerConfig {

    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.IntValue minimumRPM;
    public static final ForgeConfigSpec.DoubleValue stressImpact;
    public static final ForgeConfigSpec.DoubleValue chargePerTickAt64RPM;
    public static final ForgeConfigSpec.IntValue maximumChargeRPM;
    public static final ForgeConfigSpec.IntValue maximumTransitCharge;

    public static final ForgeConfigSpec.IntValue baseSameDimensionCost;
    public static final ForgeConfigSpec.DoubleValue costPerBlock;
    public static final ForgeConfigSpec.IntValue baseCrossDimensionCost;
    public static final ForgeConfigSpec.BooleanValue enableCrossDimensionTravel;
    public static final ForgeConfigSpec.IntValue maximumTravelDistance;
    public static final ForgeConfigSpec.IntValue minimumTravelCost;
    public static final ForgeConfigSpec.IntValue maximumTravelCost;

    public static final ForgeConfigSpec.IntValue warmupTicks;
    public static final ForgeConfigSpec.IntValue cooldownTicks;
    public static final ForgeConfigSpec.BooleanValue movementCancelsWarmup;
    public static final ForgeConfigSpec.DoubleValue movementTolerance;
    public static final ForgeConfigSpec.BooleanValue damageCancelsWarmup;
    public static final ForgeConfigSpec.BooleanValue recentCombatPreventsTravel;
    public static final ForgeConfigSpec.IntValue combatTimeoutTicks;
    public static final ForgeConfigSpec.IntValue safeLandingSearchRadius;
    public static final ForgeConfigSpec.IntValue temporaryChunkTicketTicks;

    public static final ForgeConfigSpec.EnumValue<WaypointVisibility> defaultVisibility;
    public static final ForgeConfigSpec.BooleanValue allowSurvivalGlobalWaypoints;
    public static final ForgeConfigSpec.BooleanValue requireDestinationPower;
    public static final ForgeConfigSpec.BooleanValue preserveDiscoveriesAfterDeath;
    public static final ForgeConfigSpec.IntValue maximumWaypointNameLength;
    public static final ForgeConfigSpec.IntValue maximumPersonalWaypoints;
    public static final ForgeConfigSpec.IntValue maximumGlobalWaypoints;

    static {
        // One builder collects every section, and each key is placed under whichever section was
        // pushed when it was defined, so minimumRPM ends up in the kinetics table.
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        builder.push("kinetics");
        // Bounds are inclusive, and the spec treats a stored value outside them as invalid, so
        // minimumRPM accepts 0 through 1024.
        minimumRPM = builder
                .comment("Minimum absolute Create RPM required before Transit Charge can build.")
                .defineInRange("minimumRPM", 32, 0, 1024);
        stressImpact = builder
                .comment("Real Create stress impact of the Kinetic Waypoint, in SU per RPM.")
                .defineInRange("stressImpact", 16.0d, 0.0d, 1024.0d);
        chargePerTickAt64RPM = builder
                .comment("Transit Charge generated per tick at 64 RPM.")
                .defineInRange("chargePerTickAt64RPM", 5.0d, 0.0d, 1000.0d);
        // The two RPM keys are bounded independently, so a file may set minimumRPM to 1024 while
        // maximumChargeRPM stays at its default of 256.
        maximumChargeRPM = builder
                .comment("Maximum absolute RPM used for Transit Charge generation.")
                .defineInRange("maximumChargeRPM", 256, 1, 4096);
        maximumTransitCharge = builder
                .comment("Maximum stored Transit Charge in TC.")
                .defineInRange("maximumTransitCharge", 5000, 1, 1000000);
        // Each pop closes the section opened by the matching push, so the next push starts a new
        // top-level table instead of nesting inside this one.
        builder.pop();

        builder.push("travelCost");
        baseSameDimensionCost = builder
                .comment("Base same-dimension travel cost in TC.")
                .defineInRange("baseSameDimensionCost", 100, 0, 1000000);
        costPerBlock = builder
                .comment("Additional same-dimension travel cost in TC per block.")
                .defineInRange("costPerBlock", 0.75d, 0.0d, 10000.0d);
        baseCrossDimensionCost = builder
                .comment("Base cross-dimension travel cost in TC.")
                .defineInRange("baseCrossDimensionCost", 750, 0, 1000000);
        enableCrossDimensionTravel = builder
                .comment("Allow travel between dimensions.")
                .define("enableCrossDimensionTravel", true);
        // Both maximumTravelDistance and maximumTravelCost use 0 to mean unlimited, so their lower
        // bound is 0 and their default of 0 leaves travel uncapped.
        maximumTravelDistance = builder
                .comment("Maximum same-dimension travel distance in blocks. 0 means unlimited.")
                .defineInRange("maximumTravelDistance", 0, 0, 30000000);
        minimumTravelCost = builder
                .comment("Minimum final travel cost in TC.")
                .defineInRange("minimumTravelCost", 0, 0, 1000000);
        maximumTravelCost = builder
                .comment("Maximum final travel cost in TC. 0 means unlimited.")
                .defineInRange("maximumTravelCost", 0, 0, 1000000);
        builder.pop();

        builder.push("teleport");
        // At 20 ticks per second, the 1200-tick ceiling on warmup and cooldown is one minute, and
        // the cooldown default of 100 ticks is five seconds.
        warmupTicks = builder
                .comment("Warmup ticks before travel. The first implementation validates immediately when this is 0.")
                .defineInRange("warmupTicks", 0, 0, 1200);
        cooldownTicks = builder
                .comment("Cooldown after successful travel.")
                .defineInRange("cooldownTicks", 100, 0, 1200);
        movementCancelsWarmup = builder
                .define("movementCancelsWarmup", true);
        movementTolerance = builder
                .defineInRange("movementTolerance", 0.35d, 0.0d, 16.0d);
        damageCancelsWarmup = builder
                .define("damageCancelsWarmup", true);
        recentCombatPreventsTravel = builder
                .define("recentCombatPreventsTravel", false);
        // Defaults to 200 ticks, which is ten seconds, and allows up to 6000 ticks, which is five
        // minutes.
        combatTimeoutTicks = builder
                .defineInRange("combatTimeoutTicks", 200, 0, 6000);
        // The floor of 1 means a search radius of zero cannot be configured.
        safeLandingSearchRadius = builder
                .comment("Bounded radius used to find a safe arrival position near the destination waypoint.")
                .defineInRange("safeLandingSearchRadius", 4, 1, 16);
        temporaryChunkTicketTicks = builder
                .comment("Reserved for temporary destination loading; this build synchronously loads only the destination chunk for validation.")
                .defineInRange("temporaryChunkTicketTicks", 100, 1, 1200);
        builder.pop();

        builder.push("network");
        // defineEnum takes its type from the default value, so only WaypointVisibility constants
        // are accepted, and PERSONAL is used when the key is absent.
        defaultVisibility = builder
                .comment("Default visibility for newly placed waypoints.")
                .defineEnum("defaultVisibility", WaypointVisibility.PERSONAL);
        allowSurvivalGlobalWaypoints = builder
                .define("allowSurvivalGlobalWaypoints", false);
        requireDestinationPower = builder
                .define("requireDestinationPower", false);
        preserveDiscoveriesAfterDeath = builder
                .define("preserveDiscoveriesAfterDeath", true);
        // The upper bound of 80 matches the length limit both menus use when reading a waypoint
        // name from a buffer.
        maximumWaypointNameLength = builder
                .defineInRange("maximumWaypointNameLength", 32, 1, 80);
        // Personal waypoints must allow at least one entry, while maximumGlobalWaypoints may be
        // set to 0.
        maximumPersonalWaypoints = builder
                .defineInRange("maximumPersonalWaypoints", 256, 1, 10000);
        maximumGlobalWaypoints = builder
                .defineInRange("maximumGlobalWaypoints", 128, 0, 10000);
        builder.pop();

        // Building last captures every key defined above, and a define after this line would not
        // be part of SPEC.
        SPEC = builder.build();
    }

    private ModServerConfig() {
    }
}
