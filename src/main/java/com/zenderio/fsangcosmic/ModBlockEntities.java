/*
 * Declares the deferred register for block-entity types and the generator's type. The type is
 * registered under the same id as its block and is valid only on that block.
 */
package com.zenderio.fsangcosmic;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> REGISTRY =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, FSangCosmicHorizons.MOD_ID);
    public static final RegistryObject<BlockEntityType<GravitationGeneratorBlockEntity>> GRAVITATION_GENERATOR =
            REGISTRY.register("gravitation_generation_block",
                    () -> BlockEntityType.Builder.m_155273_(GravitationGeneratorBlockEntity::new,
                            ModBlocks.GRAVITATION_GENERATION_BLOCK.get()).m_58966_(null));

    private ModBlockEntities() {
    }
}
