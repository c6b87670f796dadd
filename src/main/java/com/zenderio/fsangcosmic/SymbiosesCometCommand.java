/*
 * Registers an operator command under two spellings that sends an online player to the symbiote
 * comet and then gives them a symbiote form chosen by name from the symbioses mod. The type
 * argument is suggested from registered entity types and resolved into an entity type id.
 * Teleporting and applying the form are separate steps, and the command stops with an error
 * message at the first step that fails.
 */
package com.zenderio.fsangcosmic;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.lang.reflect.Method;
import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

public final class SymbiosesCometCommand {
    private SymbiosesCometCommand() {
    }

    /**
     * Nothing is registered without the symbioses mod, so the command and its reflective call only
     * exist alongside it. Both spellings get identical trees because command literals are matched
     * case-sensitively.
     */
    public static void register(RegisterCommandsEvent event) {
        if (!ModList.get().isLoaded("symbioses")) {
            return;
        }
        event.getDispatcher().register(command("SymbiosesComet"));
        event.getDispatcher().register(command("symbiosescomet"));
    }

    private static LiteralArgumentBuilder<CommandSourceStack> command(String name) {
        return Commands.m_82127_(name)
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .then(Commands.m_82129_("symbiote_type", StringArgumentType.greedyString())
                                .suggests((context, builder) -> {
                                    // Offers short names: symbioses:venom_symbiote is suggested as
                                    // venom, which resolveSymbioteType expands back to the full
                                    // id.
                                    ForgeRegistries.ENTITY_TYPES.getKeys().stream()
                                            .filter(id -> id.m_135827_().equals("symbioses"))
                                            .map(ResourceLocation::m_135815_)
                                            .filter(path -> path.endsWith("_symbiote"))
                                            .map(path -> path.substring(0, path.length() - "_symbiote".length()))
                                            .sorted()
                                            .forEach(builder::suggest);
                                    return builder.buildFuture();
                                })
                                .executes(SymbiosesCometCommand::execute)));
    }

    private static int execute(CommandContext<CommandSourceStack> context) {
        ServerPlayer player;
        try {
            player = EntityArgument.m_91474_(context, "player");
        } catch (CommandSyntaxException exception) {
            context.getSource().m_81352_(Component.m_237113_("That player is not online."));
            return 0;
        }

        ResourceLocation symbioteType = resolveSymbioteType(
                StringArgumentType.getString(context, "symbiote_type"));
        if (symbioteType == null) {
            context.getSource().m_81352_(Component.m_237113_(
                    "Unknown True Symbioses type. Use a name such as venom or carnage."));
            return 0;
        }

        // The teleport runs before the form is applied, so when applying fails the player is left
        // at the comet, as the error message says.
        if (!SymbioteCometManager.teleportToComet(player)) {
            context.getSource().m_81352_(Component.m_237113_(
                    "The Cosmic Horizons solar-system dimension is unavailable."));
            return 0;
        }

        if (!applyNativeSymbioteForm(player, symbioteType)) {
            context.getSource().m_81352_(Component.m_237113_(
                    "The player reached the comet, but True Symbioses could not apply that form."));
            return 0;
        }

        context.getSource().m_288197_(() -> Component.m_237113_(
                "Sent " + player.m_36316_().getName() + " to the Symbioses Comet as "
                        + symbioteType.m_135815_() + "."), true);
        // Returns 1 only when every step succeeded; each failure path sends an error and returns
        // 0.
        return 1;
    }

    /**
     * Lowercases the input and turns dashes and spaces into underscores. Without a colon, the name
     * goes into the symbioses namespace with _symbiote appended if missing, so Venom becomes
     * symbioses:venom_symbiote. Returns null when parsing fails or no entity type is registered
     * under the id.
     */
    private static ResourceLocation resolveSymbioteType(String input) {
        String normalized = input.toLowerCase(Locale.ROOT).replace('-', '_').replace(' ', '_');
        ResourceLocation id = normalized.indexOf(':') >= 0 ? ResourceLocation.m_135820_(normalized)
                : ResourceLocation.m_135820_("symbioses:"
                + (normalized.endsWith("_symbiote") ? normalized : normalized + "_symbiote"));
        return id != null && ForgeRegistries.ENTITY_TYPES.containsKey(id) ? id : null;
    }

    /**
     * Looks the method up again on every call; only a Boolean.TRUE result counts as success.
     */
    private static boolean applyNativeSymbioteForm(ServerPlayer player, ResourceLocation type) {
        try {
            Class<?> manager = Class.forName("com.truesymbioses.symbioses.BondingManager");
            Method apply = manager.getMethod("applyNativeSymbioteForm", ServerPlayer.class, ResourceLocation.class);
            return Boolean.TRUE.equals(apply.invoke(null, player, type));
        } catch (ReflectiveOperationException exception) {
            return false;
        }
    }
}
