package icu.kudikan.mekcsu.mixin;

import icu.kudikan.mekcsu.api.ExtraUpgrade;
import icu.kudikan.mekcsu.api.text.APIExtraLang;

import java.util.Arrays;

import mekanism.api.Upgrade;
import mekanism.api.text.EnumColor;
import mekanism.api.text.ILangEntry;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Upgrade.class)
public class UpgradeMixin {

    @Shadow
    @Final
    @Mutable
    private static Upgrade[] $VALUES;

    @Invoker("<init>")
    public static Upgrade mekanismCSU$create(String internalName, int ordinal, String name, ILangEntry langKey, ILangEntry descLangKey, int maxStack, EnumColor color) {
        throw new AssertionError();
    }

    /**
     * Appends STABLE right after the enum stores its constants, so values() and every table built from them afterwards
     * hold it, and assigns ExtraUpgrade.STABLE. Only its presence counts, so at most one is installed.
     */
    @Inject(method = "<clinit>", at = @At(value = "FIELD", opcode = Opcodes.PUTSTATIC, target = "Lmekanism/api/Upgrade;$VALUES:[Lmekanism/api/Upgrade;", shift = At.Shift.AFTER))
    private static void mekanismCSU$addStable(CallbackInfo ci) {
        ExtraUpgrade.STABLE = mekanismCSU$create("STABLE", $VALUES.length, "stable", APIExtraLang.UPGRADE_STABLE, APIExtraLang.UPGRADE_STABLE_DESCRIPTION, 1, EnumColor.PURPLE);
        $VALUES = Arrays.copyOf($VALUES, $VALUES.length + 1);
        $VALUES[$VALUES.length - 1] = ExtraUpgrade.STABLE;
    }

}
