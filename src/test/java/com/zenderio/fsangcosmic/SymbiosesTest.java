/*
 * Covers the SymbiosesComet command and the per-tick care of symbiote hosts. The command runs
 * through the server's dispatcher with a console that records its replies, which checks form
 * names, errors, suggestions and the permission level. The second test follows one host through
 * the solar system, the f_46429_ level and the m_129783_ level.
 */
package com.zenderio.fsangcosmic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.truesymbioses.symbioses.BondingManager;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class SymbiosesTest {
    private static final MinecraftServer SERVER = TestServer.SERVER;

    @Test
    void commandSendsAnOnlinePlayerToTheCometAsAKnownSymbiote() throws CommandSyntaxException {
        List<String> console = new ArrayList<>();
        // The source has permission level 4 and collects replies in order, so all five results can
        // be compared as one list.
        CommandSourceStack source = new CommandSourceStack(SERVER, 4, console::add);
        ServerPlayer player = SERVER.join("Eddie");
        // The command name and the form are matched loosely: symbiosescomet and Carnage-Symbiote
        // resolve to carnage_symbiote, while spiderman and an offline name give errors.
        for (String command : new String[] {"SymbiosesComet Eddie venom", "symbiosescomet Eddie Carnage-Symbiote",
                "SymbiosesComet Eddie spiderman", "SymbiosesComet Nobody venom"}) {
            SERVER.commands.execute(command, source);
        }
        // With the solar-system level taken out, the command reports it as unavailable; the level
        // is put back afterwards for later tests.
        ServerLevel space = SERVER.levels.remove(TestServer.SOLAR_SYSTEM);
        SERVER.commands.execute("SymbiosesComet Eddie venom", source);
        SERVER.levels.put(TestServer.SOLAR_SYSTEM, space);

        assertEquals(List.of("Sent Eddie to the Symbioses Comet as venom_symbiote.",
                "Sent Eddie to the Symbioses Comet as carnage_symbiote.",
                "Error: Unknown True Symbioses type. Use a name such as venom or carnage.",
                "Error: That player is not online.",
                "Error: The Cosmic Horizons solar-system dimension is unavailable."), console);
        // The last successful run leaves the player with moon gravity and the carnage form.
        assertTrue(SymbioteCometManager.hasMoonGravity(player));
        assertEquals(new ResourceLocation("symbioses", "carnage_symbiote"), BondingManager.FORMS.get(player.m_20148_()));
        // Suggestions for the form argument come back sorted, carnage before venom.
        assertEquals(List.of("carnage", "venom"),
                SERVER.commands.getCompletionSuggestions("SymbiosesComet Eddie ", source).join().getList());
        // A source at permission level 1 cannot run the command at all.
        assertThrows(CommandSyntaxException.class, () -> SERVER.commands.execute("SymbiosesComet Eddie venom",
                new CommandSourceStack(SERVER, 1, console::add)));
    }

    @Test
    void symbioteHostsKeepImmunityAwayFromTheOverworldAndAFullDeathBarInModdedDimensions() {
        ServerPlayer host = TestServer.player("Host", TestServer.SOLAR_SYSTEM, 0, 100, -7000);
        // Registering a venom form is all it takes to make this player a host.
        BondingManager.FORMS.put(host.m_20148_(), new ResourceLocation("symbioses", "venom_symbiote"));
        SERVER.tick();
        SERVER.tick();
        CompoundTag data = host.getPersistentData();
        // After two ticks the host has immunity at 40 instead of asphyxiation. It also has a death
        // bar of 100 in persistent data and in DEATH_BARS, and the m_129783_ level's tick stored
        // as a double.
        assertFalse(host.m_21023_(ModEffects.ASPHYXIATION.get()));
        assertEquals(40, host.m_21124_(ModEffects.ASPHYXIATION_IMMUNITY.get()).m_19557_());
        assertEquals(100, data.m_128451_("SymbiosesDeathBar"));
        assertEquals((double) SERVER.m_129783_().m_46467_(), data.m_128459_("SymbiosesDeathBarTick"));
        // Removing the entry keeps the shared map empty for other tests.
        assertEquals(100, BondingManager.DEATH_BARS.remove(host.m_20148_()));

        host.m_8999_(SERVER.m_129880_(Level.f_46429_), 0, 100, 0, 0, 0);
        data.m_128473_("SymbiosesDeathBar");
        SERVER.tick();
        // In the f_46429_ level the immunity is renewed to 40, but no death bar is written to
        // either place.
        assertEquals(40, host.m_21124_(ModEffects.ASPHYXIATION_IMMUNITY.get()).m_19557_());
        assertFalse(data.m_128441_("SymbiosesDeathBar") || BondingManager.DEATH_BARS.containsKey(host.m_20148_()));

        host.m_8999_(SERVER.m_129783_(), 0, 100, 0, 0, 0);
        host.m_21195_(ModEffects.ASPHYXIATION_IMMUNITY.get());
        SERVER.tick();
        // In the m_129783_ level, immunity that is taken away is not given back.
        assertFalse(host.m_21023_(ModEffects.ASPHYXIATION_IMMUNITY.get()));
    }
}
