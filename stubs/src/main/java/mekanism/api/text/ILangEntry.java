// Stand-in for the host (Mekanism): an entry of a language file.
package mekanism.api.text;

public interface ILangEntry {

    String getTranslationKey();
}
