// Stand-in for the game's Commands: the node builders, and the vanilla commands that driving the
// mod's jobs by hand needs, one word per argument.
package net.minecraft.commands;

import java.util.Arrays;
import java.util.Locale;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.registries.ForgeRegistries;

public final class Commands {
    private Commands() {
    }

    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(command("tp", "player dimension x y z", (server, args) -> {
            ServerPlayer player = player(server, args[0]);
            player.m_8999_(level(server, args[1]), number(args[2]), number(args[3]), number(args[4]),
                    player.m_146908_(), player.m_146909_());
            return "Teleported " + args[0] + " to " + String.join(" ", Arrays.copyOfRange(args, 1, 5));
        }));
        dispatcher.register(command("gamemode", "mode player", (server, args) -> {
            player(server, args[1]).f_8941_.gameType = GameType.valueOf(args[0].toUpperCase(Locale.ROOT));
            return "Set " + args[1] + "'s game mode to " + args[0];
        }));
        dispatcher.register(command("setblock", "dimension x y z block", (server, args) -> {
            BlockState state = (args[4].equals("air") ? Blocks.f_50016_
                    : ForgeRegistries.BLOCKS.getValue(ResourceLocation.m_135820_(args[4]))).m_49966_();
            level(server, args[0]).m_7731_(pos(args, 1), state, 3);
            return "Changed the block at " + pos(args, 1);
        }));
        dispatcher.register(command("use", "player x y z", (server, args) -> {
            ServerPlayer player = player(server, args[0]);
            BlockState state = player.m_9236_().m_8055_(pos(args, 1));
            return args[0] + " used " + ForgeRegistries.BLOCKS.getKey(state.block) + ": " + state.block.m_6227_(
                    state, player.m_9236_(), pos(args, 1), player, InteractionHand.MAIN_HAND, new BlockHitResult(pos(args, 1)));
        }));
        dispatcher.register(command("summon", "dimension x y z", (server, args) -> {
            LivingEntity mob = new LivingEntity();
            level(server, args[0]).addFreshEntity(mob);
            mob.m_6021_(number(args[1]), number(args[2]), number(args[3]));
            return "Summoned " + mob.m_6302_();
        }));
        dispatcher.register(command("data", "dimension", (server, args) -> {
            StringBuilder text = new StringBuilder(args[0] + ":");
            for (Entity entity : level(server, args[0]).m_8583_()) {
                text.append(String.format("%n%s at (%.2f, %.2f, %.2f) velocity %s no-gravity %s air %d data %s",
                        entity.m_6302_(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                        entity.m_20184_(), entity.noGravity, entity.m_20146_(), entity.getPersistentData()));
                if (entity instanceof LivingEntity living) {
                    text.append(" health ").append(living.health).append(" speed modifiers ")
                            .append(living.m_21051_(Attributes.f_22279_).modifiers.size()).append(" effects");
                    living.effects.forEach((effect, instance) -> text.append(' ')
                            .append(ForgeRegistries.MOB_EFFECTS.getKey(effect)).append('=').append(instance.m_19557_()));
                }
            }
            return text.toString();
        }));
    }

    private static LiteralArgumentBuilder<CommandSourceStack> command(String name, String arguments, Action action) {
        String[] names = arguments.split(" ");
        RequiredArgumentBuilder<CommandSourceStack, String> node = m_82129_(names[names.length - 1],
                StringArgumentType.word()).executes(context -> run(context, names, action));
        for (int i = names.length - 2; i >= 0; i--) {
            node = m_82129_(names[i], StringArgumentType.word()).then(node);
        }
        return m_82127_(name).requires(source -> source.m_6761_(2)).then(node);
    }

    private static int run(CommandContext<CommandSourceStack> context, String[] names, Action action) {
        String[] args = Arrays.stream(names).map(name -> StringArgumentType.getString(context, name))
                .toArray(String[]::new);
        try {
            String result = action.run(context.getSource().getServer(), args);
            context.getSource().m_288197_(() -> Component.m_237113_(result), true);
            return 1;
        } catch (RuntimeException exception) {
            context.getSource().m_81352_(Component.m_237113_("Could not run: " + exception));
            return 0;
        }
    }

    private static ServerPlayer player(MinecraftServer server, String name) {
        return server.m_6846_().m_11314_().stream().filter(player -> player.m_6302_().equals(name))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("No player " + name));
    }

    private static ServerLevel level(MinecraftServer server, String dimension) {
        ServerLevel level = server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_,
                ResourceLocation.m_135820_(dimension)));
        if (level == null) {
            throw new IllegalArgumentException("No dimension " + dimension);
        }
        return level;
    }

    private static double number(String word) {
        return Double.parseDouble(word);
    }

    private static BlockPos pos(String[] args, int from) {
        return new BlockPos((int) Math.floor(number(args[from])), (int) Math.floor(number(args[from + 1])),
                (int) Math.floor(number(args[from + 2])));
    }

    private interface Action {
        String run(MinecraftServer server, String[] args);
    }
}
