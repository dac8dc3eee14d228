/*
 * Translation keys for the stable upgrade's name and description, built under the mekcsu namespace
 * and exposed through ILangEntry.
 */
package icu.kudikan.mekcsu.api.text;

import mekanism.api.annotations.NothingNullByDefault;
import mekanism.api.text.ILangEntry;

import net.minecraft.Util;
import net.minecraft.resources.ResourceLocation;

@NothingNullByDefault
public enum APIExtraLang implements ILangEntry {
    UPGRADE_STABLE("upgrade", "stable"),
    UPGRADE_STABLE_DESCRIPTION("upgrade", "stable.description");

    private final String key;

    APIExtraLang(String type, String path) {
        // makeDescriptionId joins the type, namespace and path, so upgrade plus stable gives
        // upgrade.mekcsu.stable.
        this(Util.makeDescriptionId(type, ResourceLocation.fromNamespaceAndPath("mekcsu", path)));
    }

    APIExtraLang(String key) {
        this.key = key;
    }

    @Override
    public String getTranslationKey() {
        return key;
    }
}
