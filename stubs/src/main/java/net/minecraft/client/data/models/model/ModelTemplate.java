// Stand-in for Minecraft's ModelTemplate: the parent model a generated model builds on.
package net.minecraft.client.data.models.model;

public record ModelTemplate(String parent) {
}
