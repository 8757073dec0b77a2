// Stand-in for Minecraft 1.21.1's BlockState (class_2680): item renders pass none.
package net.minecraft;

public class class_2680 {
}
