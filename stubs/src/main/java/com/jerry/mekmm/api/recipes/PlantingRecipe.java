// Stand-in for the host (the mekmm add-on): the recipe type of its planting machines.
package com.jerry.mekmm.api.recipes;

public abstract class PlantingRecipe {}
