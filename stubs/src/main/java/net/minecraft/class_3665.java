// Stand-in for Minecraft 1.21.1's ModelBakeSettings (class_3665).
package net.minecraft;

public interface class_3665 {
}
