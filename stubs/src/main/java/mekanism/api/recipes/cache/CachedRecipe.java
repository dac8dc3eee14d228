// Stand-in for the host (Mekanism): a recipe cached by a machine, and the errors its operation tracker reports.
package mekanism.api.recipes.cache;

public abstract class CachedRecipe {

    public static class OperationTracker {

        public static class RecipeError {}
    }
}
