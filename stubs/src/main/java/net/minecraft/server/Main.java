// Stand-in for the game's dedicated server start: joins the named players, ticks at 20 Hz and runs
// console lines as commands until the end of input.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.registries.ForgeRegistries;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        // The game's server logs at info, whatever level Maven gives its own slf4j.
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        MinecraftServer server = new MinecraftServer();
        // Each argument is joined as a player name, where the game's Main reads its arguments as
        // launch options.
        for (String name : args) {
            server.join(name);
        }
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread console = new Thread(() -> new BufferedReader(new InputStreamReader(System.in)).lines()
                .forEach(lines::add));
        console.setDaemon(true);
        console.start();
        CommandSourceStack source = new CommandSourceStack(server, 4, System.out::println);
        System.out.println("Done: type a command; the end of input stops the server.");
        while (true) {
            long next = System.nanoTime() + 50_000_000L;
            // Read before draining: once the console has ended, every line it read is queued.
            boolean ended = !console.isAlive();
            for (String line = lines.poll(); line != null; line = lines.poll()) {
                String command = line.strip().replaceFirst("^/", "");
                try {
                    // The words tp, setblock, use, summon and data are answered here from words at
                    // fixed positions, not through the dispatcher as in the game. A missing or
                    // malformed word throws, and its message is shown as the failure.
                    String answer = command.isEmpty() ? "" : vanilla(server, command.split(" +"));
                    if (answer == null) {
                        server.commands.execute(command, source);
                    } else {
                        System.out.println(answer);
                    }
                } catch (CommandSyntaxException | RuntimeException exception) {
                    source.m_81352_(Component.m_237113_(exception.getMessage()));
                }
            }
            if (ended) {
                break;
            }
            server.tick();
            Thread.sleep(Math.max(0, (next - System.nanoTime()) / 1_000_000L));
        }
        System.out.println("Stopping the server");
    }

    /** What a vanilla-like command answers, or null for a command of the dispatcher. */
    private static String vanilla(MinecraftServer server, String[] word) {
        switch (word[0]) {
            case "tp":
                player(server, word[1]).m_8999_(level(server, word[2]), Double.parseDouble(word[3]),
                        Double.parseDouble(word[4]), Double.parseDouble(word[5]), 0.0F, 0.0F);
                return "Teleported " + word[1];
            case "setblock":
                BlockState block = (word[5].equals("air") ? Blocks.f_50016_
                        : ForgeRegistries.BLOCKS.getValue(ResourceLocation.m_135820_(word[5]))).m_49966_();
                level(server, word[1]).m_7731_(pos(word, 2), block, 3);
                return "Changed the block at " + pos(word, 2);
            case "use":
                ServerPlayer player = player(server, word[1]);
                BlockState state = player.m_9236_().m_8055_(pos(word, 2));
                return "Used " + ForgeRegistries.BLOCKS.getKey(state.block) + ": " + state.block.m_6227_(state,
                        player.m_9236_(), pos(word, 2), player, InteractionHand.MAIN_HAND, new BlockHitResult(pos(word, 2)));
            case "summon":
                // Always spawns a bare LivingEntity and takes no entity type, unlike the game's
                // summon.
                LivingEntity mob = new LivingEntity();
                level(server, word[1]).addFreshEntity(mob);
                mob.m_6021_(Double.parseDouble(word[2]), Double.parseDouble(word[3]), Double.parseDouble(word[4]));
                return "Summoned " + mob.m_6302_();
            case "data":
                // Lists every entity of the named dimension, where the game's data command reads
                // one target's NBT.
                StringBuilder text = new StringBuilder(word[1]);
                for (Entity entity : level(server, word[1]).m_8583_()) {
                    LivingEntity living = (LivingEntity) entity;
                    text.append(String.format("%n%s at (%.1f, %.1f, %.1f) vertical velocity %.4f no-gravity %s air %d health %.1f"
                            + " speed modifiers %d data %s effects", entity.m_6302_(), entity.m_20185_(),
                            entity.m_20186_(), entity.m_20189_(), entity.m_20184_().f_82480_, entity.noGravity, entity.m_20146_(),
                            living.health, living.m_21051_(Attributes.f_22279_).modifiers.size(), entity.getPersistentData()));
                    living.effects.forEach((effect, instance) -> text.append(' ')
                            .append(ForgeRegistries.MOB_EFFECTS.getKey(effect)).append('=').append(instance.m_19557_()));
                }
                return text.toString();
            default:
                return null;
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

    private static BlockPos pos(String[] word, int from) {
        return new BlockPos((int) Math.floor(Double.parseDouble(word[from])),
                (int) Math.floor(Double.parseDouble(word[from + 1])), (int) Math.floor(Double.parseDouble(word[from + 2])));
    }
}
