// Stand-in for the host (NeoForge): one registered config, its type and the file it is kept in.
package net.neoforged.fml.config;

public record ModConfig(Type type, IConfigSpec spec, String fileName) {

    public enum Type {
        COMMON, CLIENT, SERVER, STARTUP
    }
}
