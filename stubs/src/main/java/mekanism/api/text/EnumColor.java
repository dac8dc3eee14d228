// Stand-in for the host (Mekanism): the colours that upgrades are shown in.
package mekanism.api.text;

public enum EnumColor {
    PURPLE, BRIGHT_GREEN, RED, YELLOW
}
