// Stand-in for Brigadier's CommandNode: a literal (no type) or an argument, with its children and command.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final Command<S> command;
    private final List<CommandNode<S>> children = new ArrayList<>();

    public CommandNode(String name, ArgumentType<?> type, Command<S> command) {
        this.name = name;
        this.type = type;
        this.command = command;
    }

    public Command<S> getCommand() { return command; }
    /**
     * Appends a duplicate name as a new child, whereas Brigadier merges it into the existing node.
     */
    public void addChild(CommandNode<S> node) { children.add(node); }

    /**
     * Tries children in the order they were added and takes the first that parses, whereas
     * Brigadier prefers a literal that matches the next word over any argument.
     */
    public CommandNode<S> parseChild(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException {
        int start = reader.getCursor();
        CommandSyntaxException error = null;
        for (CommandNode<S> child : children) {
            try {
                if (child.type == null) {
                    if (reader.getRemaining().startsWith(child.name)) reader.setCursor(start + child.name.length());
                } else {
                    arguments.put(child.name, child.type.parse(reader));
                }
                if (reader.getCursor() > start && (!reader.canRead() || reader.peek() == ' ')) return child;
            } catch (CommandSyntaxException e) {
                error = e;
            }
            reader.setCursor(start);
        }
        throw error != null ? error : new CommandSyntaxException("Unknown or incomplete command: " + reader.getString().substring(0, start) + "<--[HERE]");
    }
}
