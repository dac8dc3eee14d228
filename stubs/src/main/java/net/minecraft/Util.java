// Stand-in for the host (Minecraft): the one helper that the mod calls.
package net.minecraft;

import net.minecraft.resources.ResourceLocation;

public class Util {

    /** A translation key such as "item.mekcsu.upgrade_stable" for type "item" and id mekcsu:upgrade_stable. */
    public static String makeDescriptionId(String type, ResourceLocation id) {
        return type + "." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }
}
