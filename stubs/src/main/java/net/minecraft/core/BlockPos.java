// Stand-in for the host (Minecraft): a block position; the machines here are placed at the origin.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {

    public static final BlockPos ZERO = new BlockPos(0, 0, 0);
}
