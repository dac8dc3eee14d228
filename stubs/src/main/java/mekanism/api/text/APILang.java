// Stand-in for the host (Mekanism): the language entries of Mekanism's own upgrades.
package mekanism.api.text;

/**
 * Holds only the six upgrade entries; Mekanism's APILang has many more.
 */
public enum APILang implements ILangEntry {
    UPGRADE_SPEED("upgrade.mekanism.speed"),
    UPGRADE_SPEED_DESCRIPTION("upgrade.mekanism.speed.description"),
    UPGRADE_ENERGY("upgrade.mekanism.energy"),
    UPGRADE_ENERGY_DESCRIPTION("upgrade.mekanism.energy.description"),
    UPGRADE_CHEMICAL("upgrade.mekanism.chemical"),
    UPGRADE_CHEMICAL_DESCRIPTION("upgrade.mekanism.chemical.description");

    private final String key;

    APILang(String key) {
        this.key = key;
    }

    @Override
    public String getTranslationKey() {
        return key;
    }
}
