// Stand-in for the host (Mekanism): marks a type whose members are all non-null.
package mekanism.api.annotations;

public @interface NothingNullByDefault {}
