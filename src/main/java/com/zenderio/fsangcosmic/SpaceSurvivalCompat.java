/*
 * Decides whether a server player can survive without air in space by running a chain of checks,
 * where the first check that passes grants survival and ends the chain. Player state, effect and
 * tag checks run first. Then come symbiote transformation state and power ids read by reflection
 * from the palladium mod, and last a complete set of space-safe armor. The reflective lookups for
 * the palladium and symbioses mods are cached in static fields and attempted once each. If a mod
 * or method is absent, that check yields false or an empty collection and the chain moves on.
 */
package com.zenderio.fsangcosmic;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.scores.Objective;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

public final class SpaceSurvivalCompat {
    /**
     * Exact tag that grants immunity; isImmunityTag also accepts three other fixed tag names, all
     * compared in lowercase.
     */
    public static final String IMMUNITY_PLAYER_TAG = "fsang_cosmic_asphyxiation_immune";

    /**
     * Item tag under this mod's namespace; a piece in this tag counts as space-safe whatever its
     * registry name is.
     */
    public static final TagKey<Item> SPACE_SAFE_ARMOR = TagKey.m_203882_(
            Registries.f_256913_, new ResourceLocation(FSangCosmicHorizons.MOD_ID, "space_safe_armor"));

    /**
     * Matched as substrings of lowercased superpower ids, so an id like example:thor_powers
     * matches through thor.
     */
    private static final Set<String> SAFE_POWER_KEYWORDS = Set.of(
            "viltrumite", "kryptonian", "asgardian", "sentry", "shazam", "kree_hybrid",
            "martian_green", "lobo", "thor", "vulcan", "lantern", "vacuum_survival",
            "vacuum_immunity", "space_survival", "space_breathing", "asphyxiation_immunity");
    /**
     * Matches a whole path containing iron_man_mk1 or iron_man_mark_1 followed by nothing or a
     * non-digit: iron_man_mk1_helmet matches, while iron_man_mk10 does not, so later marks are not
     * swept up.
     */
    private static final Pattern MARK_ONE = Pattern.compile(".*iron_man_(mk|mark_)1(\\D.*)?");

    /**
     * Set before the lookup, so the palladium methods are looked up at most once; the two Method
     * fields stay null when the mod is absent or the lookup fails.
     */
    private static boolean palladiumReflectionAttempted;
    private static Method getSuperpowerIds;
    private static Method getPowerIds;
    private static boolean symbiosesReflectionAttempted;
    private static Method isFullTransformationController;
    private static Method fullTransformationControllerForHost;

    private SpaceSurvivalCompat() {
    }

    /**
     * Returns true at the first passing check, so the order changes only the cost, not the answer.
     */
    public static boolean canSurvive(ServerPlayer player) {
        if (player.m_7500_() || player.m_5833_()) {
            return true;
        }
        if (player.m_21023_(ModEffects.ASPHYXIATION_IMMUNITY.get())) {
            return true;
        }
        if (player.m_19880_().stream().anyMatch(SpaceSurvivalCompat::isImmunityTag)) {
            return true;
        }
        if (isFullSymbioteTransformation(player)) {
            return true;
        }

        // Superpower ids and power ids come from two different palladium methods and are judged by
        // different rules: keywords for superpowers, suit names for powers.
        Collection<?> superpowers = invokePalladiumIds(player, true);
        if (containsSafeSuperpower(superpowers)) {
            return true;
        }

        Collection<?> powers = invokePalladiumIds(player, false);
        if (containsSafeSuitPower(powers)) {
            return true;
        }

        return wearsSealedSpaceSuit(player);
    }

    /**
     * Case-insensitive, so a tag written as Space_Survival still grants immunity.
     */
    private static boolean isImmunityTag(String tag) {
        String normalized = tag.toLowerCase(Locale.ROOT);
        return normalized.equals(IMMUNITY_PLAYER_TAG)
                || normalized.equals("asphyxiation_immune")
                || normalized.equals("space_breathing")
                || normalized.equals("space_survival");
    }

    private static boolean containsSafeSuperpower(Collection<?> ids) {
        for (Object value : ids) {
            String id = value.toString().toLowerCase(Locale.ROOT);
            // Symbiote superpowers are skipped even when they contain a keyword, so
            // example:symbiote_lantern is ignored while example:green_lantern passes; symbiote
            // survival has to come through isFullSymbioteTransformation or another check.
            if (id.contains("symbiote")) {
                continue;
            }
            for (String keyword : SAFE_POWER_KEYWORDS) {
                if (id.contains(keyword)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean containsSafeSuitPower(Collection<?> ids) {
        for (Object value : ids) {
            String path = value.toString().toLowerCase(Locale.ROOT);
            // Mark 1 powers are rejected before the name checks: example:iron_man_mark_1 fails
            // even though it contains iron_man_mark, while example:iron_man_mark_42 passes.
            if (isMarkOne(path)) {
                continue;
            }
            if (path.contains("picotech_suit")
                    || path.contains("iron_spider")
                    || path.contains("iron_man_model")
                    || path.contains("iron_man_mark")
                    || path.contains("iron_heart")
                    || path.contains("iron_patriot")
                    || path.contains("war_machine")
                    || path.contains("rescue_model")) {
                return true;
            }
            // Any power id containing lantern counts, whether or not it is a suit.
            if (path.contains("lantern")) {
                return true;
            }
        }
        return false;
    }

    /**
     * All four armor slots must hold a space-safe piece; one empty slot or one unsafe piece
     * returns false, so a partial suit never counts.
     */
    private static boolean wearsSealedSpaceSuit(ServerPlayer player) {
        for (EquipmentSlot slot : new EquipmentSlot[]{
                EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            ItemStack stack = player.m_6844_(slot);
            if (stack.m_41619_() || !isSpaceSafeArmorPiece(stack)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The item tag wins first; otherwise the decision falls back to the item's registry path,
     * ignoring its namespace.
     */
    private static boolean isSpaceSafeArmorPiece(ItemStack stack) {
        if (stack.m_204117_(SPACE_SAFE_ARMOR)) {
            return true;
        }
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (id == null) {
            return false;
        }
        String path = id.m_135815_().toLowerCase(Locale.ROOT);
        if (isMarkOne(path)) {
            // Mark 1 pieces such as iron_man_mk1_chestplate are rejected here although they
            // contain iron_man_; iron_man_mk3_chestplate passes the iron_man_ check below.
            return false;
        }
        return path.contains("picotech")
                || path.contains("iron_spider")
                || path.contains("iron_man_")
                || path.contains("iron_heart")
                || path.contains("iron_patriot")
                || path.contains("war_machine")
                || path.contains("rescue_model");
    }

    private static boolean isMarkOne(String path) {
        return MARK_ONE.matcher(path).matches();
    }

    /**
     * Calls the static palladium method with the player as its only argument. A missing method, a
     * result that is not a Collection, or a reflective failure each yield an empty set, which the
     * callers read as no powers.
     */
    private static Collection<?> invokePalladiumIds(ServerPlayer player, boolean superpowers) {
        initializePalladiumReflection();
        Method method = superpowers ? getSuperpowerIds : getPowerIds;
        if (method == null) {
            return Set.of();
        }
        try {
            Object result = method.invoke(null, player);
            return result instanceof Collection<?> collection ? collection : Set.of();
        } catch (ReflectiveOperationException ignored) {
            return Set.of();
        }
    }

    private static void initializePalladiumReflection() {
        if (palladiumReflectionAttempted) {
            return;
        }
        palladiumReflectionAttempted = true;
        if (!ModList.get().isLoaded("palladium")) {
            return;
        }
        try {
            Class<?> superpowerUtil = Class.forName("net.threetag.palladium.power.SuperpowerUtil");
            Class<?> powerUtil = Class.forName("net.threetag.palladium.power.PowerUtil");
            getSuperpowerIds = superpowerUtil.getMethod("getSuperpowerIds", LivingEntity.class);
            getPowerIds = powerUtil.getMethod("getPowerIds", LivingEntity.class);
        } catch (ReflectiveOperationException ignored) {
            getSuperpowerIds = null;
            getPowerIds = null;
        }
    }

    /**
     * Asks the symbioses mod first, then falls back to two scoreboard objectives. A positive
     * Symbiote_Assigner score with any non-zero transform score counts as transformed (for example
     * 3 and -1), while an assigner score of 0 never does.
     */
    private static boolean isFullSymbioteTransformation(ServerPlayer player) {
        if (isTrueSymbiosesFullTransformation(player.m_20148_())) {
            return true;
        }

        int symbiote = scoreboardValue(player, "Symbiote_Assigner");
        int transformation = scoreboardValue(player, "FSang.Symbiote.Transform");
        return symbiote > 0 && transformation != 0;
    }

    /**
     * A missing objective and a player with no score on it both read as 0, which the caller treats
     * as not transformed.
     */
    private static int scoreboardValue(ServerPlayer player, String objectiveName) {
        Objective objective = player.m_36329_().m_83477_(objectiveName);
        if (objective == null || !player.m_36329_().m_83461_(player.m_6302_(), objective)) {
            return 0;
        }
        return player.m_36329_().m_83471_(player.m_6302_(), objective).m_83400_();
    }

    /**
     * Either signal is enough: the player controls a full transformation, or the host lookup
     * returns a UUID. A null result, or any other type, counts as no.
     */
    private static boolean isTrueSymbiosesFullTransformation(UUID playerId) {
        initializeSymbiosesReflection();
        if (isFullTransformationController == null || fullTransformationControllerForHost == null) {
            return false;
        }
        try {
            boolean controller = Boolean.TRUE.equals(
                    isFullTransformationController.invoke(null, playerId));
            Object controllerForHost = fullTransformationControllerForHost.invoke(null, playerId);
            return controller || controllerForHost instanceof UUID;
        } catch (ReflectiveOperationException ignored) {
            return false;
        }
    }

    private static void initializeSymbiosesReflection() {
        if (symbiosesReflectionAttempted) {
            return;
        }
        symbiosesReflectionAttempted = true;
        if (!ModList.get().isLoaded("symbioses")) {
            return;
        }
        try {
            Class<?> manager = Class.forName("com.truesymbioses.symbioses.BondingManager");
            isFullTransformationController = manager.getMethod(
                    "isFullTransformationController", UUID.class);
            fullTransformationControllerForHost = manager.getMethod(
                    "fullTransformationControllerForHost", UUID.class);
        } catch (ReflectiveOperationException ignored) {
            isFullTransformationController = null;
            fullTransformationControllerForHost = null;
        }
    }
}
