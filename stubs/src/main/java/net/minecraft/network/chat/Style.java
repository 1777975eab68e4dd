// Stand-in for Minecraft's Style: here only the click and hover events.
package net.minecraft.network.chat;

public record Style(ClickEvent clickEvent, HoverEvent hoverEvent) {
    public static final Style EMPTY = new Style(null, null);

    public ClickEvent getClickEvent() { return clickEvent; }
    public HoverEvent getHoverEvent() { return hoverEvent; }
    public Style withClickEvent(ClickEvent event) { return new Style(event, hoverEvent); }
    public Style withHoverEvent(HoverEvent event) { return new Style(clickEvent, event); }
}
