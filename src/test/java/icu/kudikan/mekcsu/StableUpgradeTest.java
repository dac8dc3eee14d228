/*
 * Places each machine fresh through Launcher.place, so the tests share no tile state. Each test
 * then installs or removes upgrades and calls runOperation, which returns the chemical used on
 * each tick of one operation. assertEachTickUses demands an exact constant list, and assertVaries
 * demands at least two different values. Together the tests pin down that stable only takes effect
 * on blocks that accept chemical upgrades and on machines whose statistical check returns true.
 */
package icu.kudikan.mekcsu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jerry.mekmm.common.tile.machine.TileEntityPlantingStation;

import host.Launcher;

import icu.kudikan.mekcsu.api.ExtraUpgrade;

import io.github.masyumero.emextras.common.integration.mekmm.tile.factory.TileEntityEMExtraPlantingFactory;

import java.util.List;
import java.util.stream.LongStream;

import mekanism.api.Upgrade;
import mekanism.common.block.attribute.AttributeUpgradeSupport;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** The stable upgrade in machines placed as the start places them, with the mixins applied by the Mixin agent. */
class StableUpgradeTest {

    /**
     * The osmium compressor's block lists CHEMICAL and the enrichment chamber's does not, so
     * acceptance of stable follows chemical support.
     */
    @Test
    void onlyBlocksThatAcceptChemicalUpgradesAcceptStable() {
        assertTrue(Launcher.place("osmium_compressor").getComponent().addUpgrade(ExtraUpgrade.STABLE));
        assertFalse(Launcher.place("enrichment_chamber").getComponent().addUpgrade(ExtraUpgrade.STABLE));
    }

    @ParameterizedTest
    @ValueSource(strings = {"injection_chamber", "dissolution_chamber", "injecting_factory", "planting_station", "planting_factory", "dissolving_factory",
            "extra_dissolving_factory", "extra_injecting_factory", "extra_planting_factory", "em_dissolving_factory", "em_injecting_factory", "em_planting_factory"})
    void stableMakesStatisticalUseConstant(String machine) {
        TileEntityMekanism tile = Launcher.place(machine);
        // This is read before any upgrade because the speed upgrades installed later shorten the
        // operation.
        int baseTicks = tile.getTicksRequired();
        assertVaries(tile.runOperation());
        assertTrue(tile.getComponent().addUpgrade(ExtraUpgrade.STABLE));
        // With stable in, every tick uses exactly 1 for the whole unsped operation; for example, a
        // base of 200 ticks expects two hundred 1s.
        assertEachTickUses(1, baseTicks, tile.runOperation());
        assertTrue(tile.getComponent().removeUpgrade(ExtraUpgrade.STABLE));
        // Removing stable brings back the varying draw, so the effect depends on the upgrade being
        // present, not on what was installed before.
        assertVaries(tile.runOperation());
        // With stable in, speed upgrades shorten the operation and chemical upgrades lower its base usage.
        assertTrue(tile.getComponent().addUpgrade(ExtraUpgrade.STABLE));
        install(tile, Upgrade.SPEED, 8);
        // Eight speed upgrades give a tenth of the ticks at ten per tick, so a base of 200 expects
        // twenty 10s and the total stays 200.
        assertEachTickUses(10, baseTicks / 10, tile.runOperation());
        install(tile, Upgrade.CHEMICAL, 8);
        assertEachTickUses(1, baseTicks / 10, tile.runOperation());
    }

    @Test
    void machinesWithoutStatisticalMechanicsKeepTheirOwnUse() {
        TileEntityMekanism compressor = Launcher.place("osmium_compressor");
        install(compressor, ExtraUpgrade.STABLE, 1);
        install(compressor, Upgrade.CHEMICAL, 8);
        // The compressor has no statistical mechanics, so stable plus eight chemical upgrades
        // leave its own use unchanged at 200 ticks of 1.
        assertEachTickUses(1, 200, compressor.runOperation());

        // This block supports only CHEMICAL, which is enough for stable to install, as the first
        // test shows.
        Holder<Block> block = Holder.direct(new Block(AttributeUpgradeSupport.create(Upgrade.CHEMICAL)));
        BlockState state = new BlockState(block);
        // These anonymous subclasses make useStatisticalMechanics return false, so stable installs
        // but the use must still vary; stable only acts where that check is true.
        for (TileEntityMekanism tile : List.of(new TileEntityPlantingStation(BlockPos.ZERO, state) {
            @Override
            protected boolean useStatisticalMechanics() {
                return false;
            }
        }, new TileEntityEMExtraPlantingFactory(block, BlockPos.ZERO, state) {
            @Override
            protected boolean useStatisticalMechanics() {
                return false;
            }
        })) {
            install(tile, ExtraUpgrade.STABLE, 1);
            assertVaries(tile.runOperation());
        }
    }

    /**
     * Each add is asserted with the upgrade's name as the message, so a refused install reports
     * which upgrade failed.
     */
    private static void install(TileEntityMekanism tile, Upgrade upgrade, int count) {
        for (int i = 0; i < count; i++) {
            assertTrue(tile.getComponent().addUpgrade(upgrade), upgrade.getSerializedName());
        }
    }

    private static void assertEachTickUses(long perTick, int ticks, long[] used) {
        // This compares whole lists, so both the tick count and each tick's value must match.
        assertEquals(LongStream.generate(() -> perTick).limit(ticks).boxed().toList(), LongStream.of(used).boxed().toList());
    }

    private static void assertVaries(long[] used) {
        // This needs more than one distinct value, so an empty or single-tick array, or one whose
        // values are all equal, fails.
        assertTrue(LongStream.of(used).distinct().count() > 1, "the use per tick should vary");
    }
}
