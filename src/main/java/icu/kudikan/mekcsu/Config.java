package icu.kudikan.mekcsu;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The mod's common config, registered during mod construction. It holds no values yet.
 */
public class Config {

    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec SPEC = BUILDER.build();

}
