/*
 * Registers two mob effects that have no behaviour of their own, each with its own colour. One is
 * a harmful asphyxiation effect, which AsphyxiationHandler applies and removes. The other is a
 * beneficial asphyxiation-immunity effect.
 */
package com.zenderio.fsangcosmic;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEffects {
    public static final DeferredRegister<MobEffect> REGISTRY =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, FSangCosmicHorizons.MOD_ID);

    public static final RegistryObject<MobEffect> ASPHYXIATION = REGISTRY.register(
            "asphyxiation",
            () -> new BasicEffect(MobEffectCategory.HARMFUL, 0x159DB5));
    public static final RegistryObject<MobEffect> ASPHYXIATION_IMMUNITY = REGISTRY.register(
            "asphyxiation_immunity",
            () -> new BasicEffect(MobEffectCategory.BENEFICIAL, 0x62E5FF));

    private ModEffects() {
    }

    /**
     * A bare subclass, used only to build a MobEffect from a category and a colour.
     */
    private static final class BasicEffect extends MobEffect {
        private BasicEffect(MobEffectCategory category, int color) {
            super(category, color);
        }
    }
}
