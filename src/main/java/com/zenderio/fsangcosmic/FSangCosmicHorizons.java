/*
 * Mod entry point. The constructor attaches the effect, block, item and block-entity registers and
 * the creative-tab hook to the mod event bus, then subscribes the gravity, comet and command
 * handlers to the Forge event bus.
 */
package com.zenderio.fsangcosmic;

import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(FSangCosmicHorizons.MOD_ID)
public final class FSangCosmicHorizons {
    public static final String MOD_ID = "fsang_cosmic_horizons";

    private static final Logger LOGGER = LogUtils.getLogger();

    public FSangCosmicHorizons() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModEffects.REGISTRY.register(modBus);
        ModBlocks.BLOCKS.register(modBus);
        ModBlocks.ITEMS.register(modBus);
        ModBlockEntities.REGISTRY.register(modBus);
        modBus.addListener(ModBlocks::addToCreativeTabs);
        // This listener is registered for the base Event class at LOWEST priority, skipping
        // cancelled events. GravityFieldHandler therefore sees every Forge event late and filters
        // by class name itself.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, Event.class,
                GravityFieldHandler::onForgeEvent);
        MinecraftForge.EVENT_BUS.addListener(GravityFieldHandler::onLevelTick);
        MinecraftForge.EVENT_BUS.addListener(GravityFieldHandler::onPlayerTick);
        MinecraftForge.EVENT_BUS.addListener(SymbioteCometManager::onLevelTick);
        MinecraftForge.EVENT_BUS.addListener(SymbiosesCometCommand::register);
        LOGGER.info("FSang and Cosmic Horizons loaded: Viltrum data is ready.");
    }
}
