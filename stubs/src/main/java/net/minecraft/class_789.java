// Stand-in for Minecraft 1.21.1's ModelElementRotation (class_789).
package net.minecraft;

public class class_789 {
}
