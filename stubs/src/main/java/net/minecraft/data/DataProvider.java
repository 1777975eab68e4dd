// Stand-in for Minecraft's DataProvider: one kind of generated file.
package net.minecraft.data;

import java.io.IOException;

public interface DataProvider {
    void run() throws IOException;
}
