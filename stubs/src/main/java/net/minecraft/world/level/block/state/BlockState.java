// Stand-in for the host (Minecraft): the state of a placed block, which knows its block.
package net.minecraft.world.level.block.state;

import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;

public record BlockState(Holder<Block> getBlockHolder) {}
