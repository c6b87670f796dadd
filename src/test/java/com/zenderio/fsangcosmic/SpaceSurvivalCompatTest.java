/*
 * Pins down each way SpaceSurvivalCompat.canSurvive lets a player in the solar system breathe:
 * game mode, the immunity effect, entity tags, symbiote scores and bonds, Palladium powers and a
 * full set of sealed armour. Each case starts from a survival player who cannot survive, adds one
 * source and asserts the result. Most cases then undo the source, because the server and the
 * shared maps stay live across tests.
 */
package com.zenderio.fsangcosmic;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Set;
import java.util.UUID;

import com.truesymbioses.symbioses.BondingManager;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraftforge.registries.ForgeRegistries;
import net.threetag.palladium.power.PowerUtil;
import net.threetag.palladium.power.SuperpowerUtil;
import org.junit.jupiter.api.Test;

class SpaceSurvivalCompatTest {
    private static final MinecraftServer SERVER = TestServer.SERVER;

    private static ServerPlayer player(String name) {
        return TestServer.player(name, TestServer.SOLAR_SYSTEM, 0, 100, -9000);
    }

    private static ResourceLocation id(String path) {
        // Foreign ids use the othermod namespace, showing that the checks accept items and powers
        // from outside this mod.
        return new ResourceLocation("othermod", path);
    }

    private static void expect(boolean survives, ServerPlayer player) {
        assertEquals(survives, SpaceSurvivalCompat.canSurvive(player));
    }

    @Test
    void gameModesImmunityEffectAndTagsLetAPlayerSurvive() {
        ServerPlayer player = player("Ruled");
        expect(false, player);
        for (GameType mode : GameType.values()) {
            player.f_8941_.gameType = mode;
            // Only creative and spectator count on their own.
            expect(mode == GameType.CREATIVE || mode == GameType.SPECTATOR, player);
        }
        player.f_8941_.gameType = GameType.SURVIVAL;
        // Even a 5-tick immunity effect is enough while it lasts.
        player.m_7292_(new MobEffectInstance(ModEffects.ASPHYXIATION_IMMUNITY.get(), 5, 0, false, false, true));
        expect(true, player);
        player.m_21195_(ModEffects.ASPHYXIATION_IMMUNITY.get());
        for (String tag : new String[] {"FSang_Cosmic_Asphyxiation_Immune", "asphyxiation_immune", "SPACE_BREATHING",
                "space_survival", "space_breathing_2"}) {
            player.m_19880_().add(tag);
            // The tags are tried one at a time: the first four pass and space_breathing_2 does
            // not.
            expect(!tag.endsWith("2"), player);
            player.m_19880_().clear();
        }
    }

    @Test
    void symbioteScoresAndTrueSymbiosesTransformationsCount() {
        ServerPlayer player = player("Transformed");
        // Symbiote_Assigner at 1 alone is not enough.
        SERVER.scoreboard.m_83471_("Transformed", SERVER.scoreboard.addObjective("Symbiote_Assigner")).score = 1;
        expect(false, player);
        SERVER.scoreboard.m_83471_("Transformed", SERVER.scoreboard.addObjective("FSang.Symbiote.Transform")).score = -1;
        // With FSang.Symbiote.Transform at -1 as well, the player survives, and setting the
        // assigner back to 0 undoes it, so both scores are needed.
        expect(true, player);
        SERVER.scoreboard.m_83471_("Transformed", SERVER.scoreboard.m_83477_("Symbiote_Assigner")).score = 0;
        expect(false, player);
        // Being listed as a full-transformation controller, or as a host with a controller,
        // counts; both shared collections are cleared so that later tests see them empty.
        BondingManager.FULL_TRANSFORMATION_CONTROLLERS.add(player.m_20148_());
        expect(true, player);
        BondingManager.FULL_TRANSFORMATION_CONTROLLERS.clear();
        BondingManager.FULL_TRANSFORMATION_CONTROLLER_BY_HOST.put(player.m_20148_(), UUID.randomUUID());
        expect(true, player);
        BondingManager.FULL_TRANSFORMATION_CONTROLLER_BY_HOST.clear();
    }

    @Test
    void palladiumPowersCountByKeyword() {
        ServerPlayer player = player("Powered");
        // Superpowers go by keyword: viltrumite_blood passes and kryptonian_symbiote does not.
        SuperpowerUtil.IDS.put(player, Set.of(id("viltrumite_blood")));
        expect(true, player);
        SuperpowerUtil.IDS.put(player, Set.of(id("kryptonian_symbiote")));
        expect(false, player);
        for (String power : new String[] {"iron_man_mark_15", "green_lantern_ring", "iron_man_mark_1", "iron_man_mk1",
                "thor"}) {
            PowerUtil.IDS.put(player, Set.of(id(power)));
            // With the kryptonian superpower still set, the power ids decide: iron_man_mark_15 and
            // green_lantern_ring pass, while iron_man_mark_1, iron_man_mk1 and thor do not.
            expect(power.endsWith("5") || power.endsWith("ring"), player);
        }
    }

    @Test
    void fourSealedArmourPiecesAreNeeded() {
        ServerPlayer player = player("Suited");
        String[] pieces = {"iron_man_helmet", "picotech_chest", "war_machine_legs", "sealed_boots", "iron_man_mark_1_boots"};
        for (String piece : pieces) {
            ForgeRegistries.ITEMS.register(id(piece), new Item(new Item.Properties()));
        }
        // The first three pieces fill the first three EquipmentSlot values, and three pieces alone
        // fail.
        for (int i = 0; i < 3; i++) {
            player.setItemSlot(EquipmentSlot.values()[i], new ItemStack(ForgeRegistries.ITEMS.getValue(id(pieces[i]))));
        }
        expect(false, player);
        player.setItemSlot(EquipmentSlot.FEET, new ItemStack(ForgeRegistries.ITEMS.getValue(id(pieces[3]))));
        // sealed_boots on FEET completes the set.
        expect(true, player);
        player.setItemSlot(EquipmentSlot.FEET, new ItemStack(ForgeRegistries.ITEMS.getValue(id(pieces[4]))));
        // iron_man_mark_1_boots, or an item that was never registered, breaks the set again.
        expect(false, player);
        player.setItemSlot(EquipmentSlot.FEET, new ItemStack(new Item(new Item.Properties())));
        expect(false, player);
    }
}
