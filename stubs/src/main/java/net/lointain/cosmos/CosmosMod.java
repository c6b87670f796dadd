// Stand-in for the Cosmic Horizons mod: posts its entity tick event in its dimensions.
package net.lointain.cosmos;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.common.Mod;

@Mod("cosmos")
public final class CosmosMod {
    public CosmosMod() {
        MinecraftForge.EVENT_BUS.addListener(CosmosMod::onLevelTick);
    }

    private static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase == TickEvent.Phase.START && event.level instanceof ServerLevel level
                && level.m_46472_().m_135782_().m_135827_().equals("cosmos")) {
            for (Entity entity : level.m_8583_()) {
                MinecraftForge.EVENT_BUS.post(new MinecartTntItemEvent(entity));
            }
        }
    }
}
