/*
 * Holds the stable upgrade constant that the items and mixins read.
 */
package icu.kudikan.mekcsu.api;

import mekanism.api.Upgrade;

public class ExtraUpgrade {

    public static Upgrade STABLE;

}
