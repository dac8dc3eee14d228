// Stand-in for the host (Mekanism): a recipe type, named by the machines that process it.
package mekanism.api.recipes;

public abstract class ItemStackChemicalToItemStackRecipe {}
