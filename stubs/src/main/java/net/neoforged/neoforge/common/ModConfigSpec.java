// Stand-in for the host (NeoForge): a config spec and its builder.
package net.neoforged.neoforge.common;

import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {

    public static class Builder {

        public ModConfigSpec build() {
            return new ModConfigSpec();
        }
    }
}
