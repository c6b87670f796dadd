// Stand-in for Brigadier's CommandDispatcher: runs a line of space-separated words.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = root;
        // Splits on spaces and keeps the first child that matches each word, where Brigadier reads
        // with a StringReader, tries every matching branch and keeps the best parse.
        for (String word : input.trim().split(" +")) {
            node = child(node, word, context);
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Incomplete command: " + input);
        }
        return node.getCommand().run(context);
    }

    /** The suggestions for the last word of the input. */
    @SuppressWarnings("unchecked")
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source)
            throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = root;
        String[] words = input.split(" +", -1);
        for (int i = 0; i < words.length - 1; i++) {
            node = child(node, words[i], context);
        }
        List<String> suggestions = new ArrayList<>();
        // Only argument nodes with a provider add suggestions here; Brigadier also suggests
        // matching literal names.
        for (ArgumentBuilder<S, ?> child : node.children) {
            if (child instanceof RequiredArgumentBuilder<?, ?> argument && argument.getSuggestionsProvider() != null) {
                suggestions.addAll(((SuggestionProvider<S>) argument.getSuggestionsProvider())
                        .getSuggestions(context, new SuggestionsBuilder()).join().getList());
            }
        }
        return CompletableFuture.completedFuture(new Suggestions(suggestions));
    }

    private ArgumentBuilder<S, ?> child(ArgumentBuilder<S, ?> node, String word, CommandContext<S> context)
            throws CommandSyntaxException {
        for (ArgumentBuilder<S, ?> child : node.children) {
            Object value = child.canUse(context.getSource()) ? child.match(word) : null;
            if (value != null) {
                context.putArgument(child.name, value);
                return child;
            }
        }
        throw new CommandSyntaxException("Unknown or incomplete command at '" + word + "'");
    }
}
