// Stand-in for the host (NeoForge): what a mod registers as a config.
package net.neoforged.fml.config;

public interface IConfigSpec {}
