// Stand-in for Minecraft's Commands: the dispatcher with vanilla particle and playsound, which need permission level 2 and print the effect that clients would draw or play.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.List;
import net.minecraft.network.chat.Component;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        for (String effect : List.of("particle", "playsound")) {
            // Takes everything after the name as one greedy string, where the game parses typed
            // arguments and puts the level 2 requirement on the node itself, so this stub checks
            // the level only when the command runs.
            dispatcher.register(literal(effect).then(argument("arguments", StringArgumentType.greedyString()).executes(context -> {
                if (!context.getSource().hasPermission(2)) throw new CommandSyntaxException("Unknown or incomplete command: " + effect + "<--[HERE]");
                System.out.println("(" + effect + ") " + StringArgumentType.getString(context, "arguments"));
                return 1;
            })));
        }
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }

    public void performPrefixedCommand(CommandSourceStack source, String command) {
        try {
            dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        } catch (RuntimeException e) {
            source.sendFailure(Component.literal("An unexpected error occurred trying to execute that command: " + e.getMessage()));
        }
    }
}
