/*
 * Builds the client Forge config spec: three boolean particle toggles, each defaulting to true,
 * are defined once in the static initializer before SPEC is built from them.
 */
package com.daltebex.createkineticwaypoints.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class ModClientConfig {

    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue idleParticles;
    public static final ForgeConfigSpec.BooleanValue warmupParticles;
    public static final ForgeConfigSpec.BooleanValue arrivalParticles;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // All three keys sit in the visual section, which pop closes before the spec is built.
        builder.push("visual");

        idleParticles = builder
                .define("idleParticles", true);

        warmupParticles = builder
                .define("warmupParticles", true);

        arrivalParticles = builder
                .define("arrivalParticles", true);

        builder.pop();

        SPEC = builder.build();
    }

    private ModClientConfig() {
    }
}
