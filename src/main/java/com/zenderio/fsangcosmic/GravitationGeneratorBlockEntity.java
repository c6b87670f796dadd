/*
 * A block entity that owns a generator's on/off flag, saves it under "Active" and keeps
 * GravityFieldManager in step. toggle flips the flag and registers or removes the field, and
 * onLoad re-registers an active generator on the server. Removal or chunk unload drops the
 * generator from the manager.
 */
package com.zenderio.fsangcosmic;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class GravitationGeneratorBlockEntity extends BlockEntity {
    private boolean active;

    public GravitationGeneratorBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.GRAVITATION_GENERATOR.get(), pos, state);
    }

    public boolean toggle(ServerLevel level) {
        active = !active;
        GravityFieldManager.setActive(level, f_58858_, active);
        m_6596_();
        return active;
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // The manager keeps fields only in static in-memory maps, so a saved active generator must
        // register again each time it loads. The flag itself comes back through m_142466_.
        if (active && f_58857_ instanceof ServerLevel serverLevel) {
            GravityFieldManager.setActive(serverLevel, f_58858_, true);
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128379_("Active", active);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        active = tag.m_128471_("Active");
    }

    @Override
    public void m_7651_() {
        unregisterField();
        super.m_7651_();
    }

    @Override
    public void onChunkUnloaded() {
        unregisterField();
        super.onChunkUnloaded();
    }

    private void unregisterField() {
        if (f_58857_ instanceof ServerLevel serverLevel) {
            GravityFieldManager.remove(serverLevel, f_58858_);
        }
    }
}
