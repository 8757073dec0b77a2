// Stand-in for Minecraft 1.21.1's NativeImageBackedTexture (class_1043): a texture made from an
// image, such as a player's skin.
package net.minecraft;

public class class_1043 extends class_1044 {
    public class_1043(class_1011 image) {
        allocate(image.method_4307(), image.method_4323());
        image.method_4301(0, 0, 0, false);
    }
}
