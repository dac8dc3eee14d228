package host;

import com.google.gson.Gson;
import com.jerry.mekaf.common.content.blocktype.AdvancedFactoryType;
import com.jerry.mekaf.common.tile.factory.TileEntityDissolvingFactory;
import com.jerry.mekextras.common.integration.mekaf.tile.factory.TileEntityExtraDissolvingFactory;
import com.jerry.mekextras.common.integration.mekmm.tile.factory.TileEntityExtraPlantingFactory;
import com.jerry.mekextras.common.tile.factory.TileEntityExtraItemStackChemicalToItemStackFactory;
import com.jerry.mekmm.common.tile.factory.TileEntityPlantingFactory;
import com.jerry.mekmm.common.tile.machine.TileEntityPlantingStation;

import io.github.masyumero.emextras.common.integration.mekaf.tile.factory.TileEntityEMExtraDissolvingFactory;
import io.github.masyumero.emextras.common.integration.mekmm.tile.factory.TileEntityEMExtraPlantingFactory;
import io.github.masyumero.emextras.common.tile.factory.TileEntityEMExtraItemStackChemicalToItemStackFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.function.BiFunction;
import java.util.stream.Collectors;
import java.util.stream.LongStream;

import mekanism.api.Upgrade;
import mekanism.common.block.attribute.AttributeUpgradeSupport;
import mekanism.common.item.ItemUpgrade;
import mekanism.common.registries.MekanismCreativeTabs;
import mekanism.common.registries.MekanismItems;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.tile.factory.TileEntityItemStackChemicalToItemStackFactory;
import mekanism.common.tile.machine.TileEntityChemicalDissolutionChamber;
import mekanism.common.tile.machine.TileEntityChemicalInjectionChamber;
import mekanism.common.tile.prefab.TileEntityAdvancedElectricMachine;
import mekanism.common.tile.prefab.TileEntityElectricMachine;

import net.minecraft.Util;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Stand-in for the host's start (the game with NeoForge and Mekanism). It brings Mekanism's part up, constructs the
 * mod with a real mod bus and its ModContainer, fires item registration and the creative-tab events, and prints what
 * was registered. Given a machine and upgrade actions (an upgrade's name installs one, -name removes one), it places
 * that machine and after each step runs one operation and prints the chemical used per tick and in total.
 */
public class Launcher {

    /** The mod's main class, the one marked with @Mod. */
    private static final String MOD_CLASS = "icu.kudikan.mekcsu.MekanismCSU";

    private static final Upgrade[] CHEMICAL_MACHINE = {Upgrade.SPEED, Upgrade.ENERGY, Upgrade.CHEMICAL};

    /** A machine that can be placed: its tile, made on a block that supports these upgrades. */
    private record Machine(BiFunction<Holder<Block>, BlockState, TileEntityMekanism> tile, Upgrade... supported) {}

    private static final Map<String, Machine> MACHINES = new TreeMap<>(Map.ofEntries(
            Map.entry("injection_chamber", new Machine((block, state) -> new TileEntityChemicalInjectionChamber(BlockPos.ZERO, state), CHEMICAL_MACHINE)),
            Map.entry("osmium_compressor", new Machine((block, state) -> new TileEntityAdvancedElectricMachine(block, BlockPos.ZERO, state, 200), CHEMICAL_MACHINE)),
            Map.entry("enrichment_chamber", new Machine((block, state) -> new TileEntityElectricMachine(BlockPos.ZERO, state), Upgrade.SPEED, Upgrade.ENERGY)),
            Map.entry("dissolution_chamber", new Machine((block, state) -> new TileEntityChemicalDissolutionChamber(BlockPos.ZERO, state), CHEMICAL_MACHINE)),
            Map.entry("injecting_factory", new Machine((block, state) -> new TileEntityItemStackChemicalToItemStackFactory(block, BlockPos.ZERO, state), CHEMICAL_MACHINE)),
            Map.entry("planting_station", new Machine((block, state) -> new TileEntityPlantingStation(BlockPos.ZERO, state), CHEMICAL_MACHINE)),
            Map.entry("planting_factory", new Machine((block, state) -> new TileEntityPlantingFactory(block, BlockPos.ZERO, state), CHEMICAL_MACHINE)),
            Map.entry("dissolving_factory", new Machine((block, state) -> new TileEntityDissolvingFactory(block, BlockPos.ZERO, state), CHEMICAL_MACHINE)),
            Map.entry("extra_dissolving_factory", new Machine((block, state) -> new TileEntityExtraDissolvingFactory(block, BlockPos.ZERO, state, AdvancedFactoryType.DISSOLVING), CHEMICAL_MACHINE)),
            Map.entry("extra_injecting_factory", new Machine((block, state) -> new TileEntityExtraItemStackChemicalToItemStackFactory(block, BlockPos.ZERO, state), CHEMICAL_MACHINE)),
            Map.entry("extra_planting_factory", new Machine((block, state) -> new TileEntityExtraPlantingFactory(block, BlockPos.ZERO, state), CHEMICAL_MACHINE)),
            Map.entry("em_dissolving_factory", new Machine((block, state) -> new TileEntityEMExtraDissolvingFactory(block, BlockPos.ZERO, state), CHEMICAL_MACHINE)),
            Map.entry("em_injecting_factory", new Machine((block, state) -> new TileEntityEMExtraItemStackChemicalToItemStackFactory(block, BlockPos.ZERO, state), CHEMICAL_MACHINE)),
            Map.entry("em_planting_factory", new Machine((block, state) -> new TileEntityEMExtraPlantingFactory(block, BlockPos.ZERO, state), CHEMICAL_MACHINE))));

    /** What the start registered: the mod's container with its configs, the items, and the tabs with their contents. */
    public record Loaded(ModContainer container, Map<ResourceLocation, Item> items, List<CreativeModeTab> tabs) {}

    public static Loaded load() throws ReflectiveOperationException {
        // Mekanism comes first, as the loader orders the mod after it.
        IEventBus mekanismBus = BusBuilder.builder().build();
        MekanismItems.ITEMS.register(mekanismBus);
        Class<?> modClass = Class.forName(MOD_CLASS);
        // NeoForge's ModContainer is abstract and is built by the loader from the mod's metadata;
        // this stub is made from the @Mod id alone.
        ModContainer container = new ModContainer(modClass.getAnnotation(Mod.class).value());
        IEventBus modBus = BusBuilder.builder().build();
        // FML matches the mod constructor's parameters by type from a wider set; this start only
        // looks up the (IEventBus, ModContainer) constructor and throws if the mod lacks it.
        modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        List<IEventBus> buses = List.of(mekanismBus, modBus);
        RegisterEvent registration = new RegisterEvent();
        // NeoForge fires a separate RegisterEvent for each registry; this stub posts one event to
        // both buses and collects the items from it.
        buses.forEach(bus -> bus.post(registration));
        CreativeModeTab mekanism = MekanismCreativeTabs.MEKANISM.get();
        mekanism.getDisplayItems().clear();
        MekanismItems.ITEMS.getEntries().forEach(item -> mekanism.getDisplayItems().add(item.get()));
        List<CreativeModeTab> tabs = List.of(mekanism, new CreativeModeTab("ingredients"));
        tabs.forEach(tab -> buses.forEach(bus -> bus.post(new BuildCreativeModeTabContentsEvent(tab))));
        return new Loaded(container, registration.getItems(), tabs);
    }

    /** The en_us text of a key such as upgrade.mekcsu.stable, from its namespace's lang file; null when it has none. */
    public static String translate(String key) throws IOException {
        try (InputStream in = ClassLoader.getSystemResourceAsStream("assets/" + key.split("\\.")[1] + "/lang/en_us.json")) {
            return in == null ? null : (String) new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class).get(key);
        }
    }

    /** Places a machine, on a new block of its kind. */
    public static TileEntityMekanism place(String name) {
        Machine machine = MACHINES.get(name);
        Holder<Block> block = Holder.direct(new Block(AttributeUpgradeSupport.create(machine.supported())));
        return machine.tile().apply(block, new BlockState(block));
    }

    public static void main(String[] args) throws Exception {
        Loaded loaded = load();
        loaded.container().getConfigs().forEach(config -> System.out.println("config " + config.type() + ": " + config.fileName()));
        for (Map.Entry<ResourceLocation, Item> item : loaded.items().entrySet()) {
            String upgrade = item.getValue() instanceof ItemUpgrade upgradeItem ? "upgrade " + upgradeItem.getUpgradeType().getSerializedName() + ", " : "";
            String name = Util.makeDescriptionId("item", item.getKey());
            System.out.println("item " + item.getKey() + ": " + upgrade + item.getValue().getRarity() + ", \"" + Objects.requireNonNullElse(translate(name), name) + "\"");
        }
        for (Upgrade upgrade : Upgrade.values()) {
            String name = upgrade.getLangKey().getTranslationKey(), description = upgrade.getDescLangKey().getTranslationKey();
            System.out.println("upgrade " + upgrade.getSerializedName() + ": \"" + Objects.requireNonNullElse(translate(name), name) + "\" - \""
                    + Objects.requireNonNullElse(translate(description), description) + "\"");
        }
        for (CreativeModeTab tab : loaded.tabs()) {
            System.out.println("tab " + tab.getName() + ": " + (tab.getDisplayItems().isEmpty() ? "(empty)" : tab.getDisplayItems().stream()
                    .map(item -> loaded.items().entrySet().stream().filter(entry -> entry.getValue() == item).findFirst().orElseThrow().getKey().toString())
                    .collect(Collectors.joining(", "))));
        }
        if (args.length > 0) {
            run(args[0], Arrays.asList(args).subList(1, args.length));
        }
    }

    private static void run(String name, List<String> actions) {
        if (!MACHINES.containsKey(name)) {
            System.out.println("unknown machine " + name + "; known: " + String.join(", ", MACHINES.keySet()));
            return;
        }
        TileEntityMekanism tile = place(name);
        report("placed " + name, tile);
        for (String action : actions) {
            String upgradeName = action.replaceFirst("^-", "");
            Upgrade upgrade = Arrays.stream(Upgrade.values()).filter(type -> type.getSerializedName().equals(upgradeName)).findFirst().orElse(null);
            if (upgrade == null) {
                System.out.println("unknown upgrade " + upgradeName + "; known: " + Arrays.stream(Upgrade.values()).map(Upgrade::getSerializedName).collect(Collectors.joining(", ")));
                continue;
            }
            boolean done = action.startsWith("-") ? tile.getComponent().removeUpgrade(upgrade) : tile.getComponent().addUpgrade(upgrade);
            report(action + (done ? "" : " (refused)"), tile);
        }
    }

    private static void report(String step, TileEntityMekanism tile) {
        long[] used = tile.runOperation();
        System.out.println(step + ": " + used.length + " ticks, per tick " + compact(used) + ", total " + LongStream.of(used).sum());
    }

    /** Runs of equal values as value x count, the first ten runs only. */
    private static String compact(long[] used) {
        List<String> runs = new ArrayList<>();
        for (int start = 0, end = 0; start < used.length; start = end) {
            while (end < used.length && used[end] == used[start]) {
                end++;
            }
            runs.add(end - start == 1 ? String.valueOf(used[start]) : used[start] + "x" + (end - start));
        }
        return String.join(" ", runs.subList(0, Math.min(runs.size(), 10))) + (runs.size() > 10 ? " ... (" + runs.size() + " runs)" : "");
    }
}
