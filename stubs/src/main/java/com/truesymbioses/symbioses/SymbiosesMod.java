// Stand-in for the True Symbioses mod: registers its symbiote entity types.
package com.truesymbioses.symbioses;

import net.minecraft.world.entity.EntityType;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

@Mod("symbioses")
public final class SymbiosesMod {
    private static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "symbioses");

    public SymbiosesMod() {
        ENTITY_TYPES.register("venom_symbiote", EntityType::new);
        ENTITY_TYPES.register("carnage_symbiote", EntityType::new);
        ENTITY_TYPES.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
