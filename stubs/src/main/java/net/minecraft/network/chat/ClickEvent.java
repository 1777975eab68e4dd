// Stand-in for Minecraft's ClickEvent: what clicking a chat line does.
package net.minecraft.network.chat;

public interface ClickEvent {
    record RunCommand(String command) implements ClickEvent {
    }
}
