// Stand-in for the game's dedicated server start: lets the players named on the command line join,
// ticks 20 times a second and runs each console line as a command with operator rights; it stops at
// the end of its input.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        // The game's server logs at info, whatever level Maven gives its own slf4j.
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        MinecraftServer server = new MinecraftServer();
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
                if (!line.isBlank()) {
                    try {
                        server.commands.execute(line.strip().replaceFirst("^/", ""), source);
                    } catch (CommandSyntaxException exception) {
                        source.m_81352_(Component.m_237113_(exception.getMessage()));
                    }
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
}
