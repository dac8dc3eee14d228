// Stand-in for the host (Mekanism): the upgrade types that the mod and its machines use.
package mekanism.api;

import mekanism.api.text.APILang;
import mekanism.api.text.EnumColor;
import mekanism.api.text.ILangEntry;

public enum Upgrade {
    SPEED("speed", APILang.UPGRADE_SPEED, APILang.UPGRADE_SPEED_DESCRIPTION, 8, EnumColor.RED),
    ENERGY("energy", APILang.UPGRADE_ENERGY, APILang.UPGRADE_ENERGY_DESCRIPTION, 8, EnumColor.BRIGHT_GREEN),
    /**
     * Only three upgrades exist in this stub, while Mekanism's enum also has others such as filter
     * and muffling, so values() sees fewer.
     */
    CHEMICAL("chemical", APILang.UPGRADE_CHEMICAL, APILang.UPGRADE_CHEMICAL_DESCRIPTION, 8, EnumColor.YELLOW);

    private final String name;
    private final ILangEntry langKey;
    private final ILangEntry descLangKey;
    private final int maxStack;
    private final EnumColor color;

    Upgrade(String name, ILangEntry langKey, ILangEntry descLangKey, int maxStack, EnumColor color) {
        this.name = name;
        this.langKey = langKey;
        this.descLangKey = descLangKey;
        this.maxStack = maxStack;
        this.color = color;
    }

    public String getSerializedName() {
        return name;
    }

    public ILangEntry getLangKey() {
        return langKey;
    }

    public ILangEntry getDescLangKey() {
        return descLangKey;
    }

    public int getMax() {
        return maxStack;
    }

    public EnumColor getColor() {
        return color;
    }
}
