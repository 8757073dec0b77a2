// Stand-in for Minecraft 1.21.1's NativeImage (class_1011): ABGR pixels in a Java array, read from
// and written to PNG files, and uploaded to the bound OpenGL texture.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.lwjgl.opengl.GL11;

public class class_1011 implements AutoCloseable {
    private final int width;
    private final int height;
    private int[] pixels;

    public class_1011(int width, int height, boolean useStb) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public static class_1011 read(InputStream png) throws IOException {
        BufferedImage in = ImageIO.read(png);
        class_1011 image = new class_1011(in.getWidth(), in.getHeight(), false);
        for (int i = 0; i < image.pixels.length; i++) {
            image.pixels[i] = swapRedBlue(in.getRGB(i % image.width, i / image.width));
        }
        return image;
    }

    public void write(Path png) throws IOException {
        BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int i = 0; i < pixels.length; i++) {
            out.setRGB(i % width, i / width, swapRedBlue(pixels[i]));
        }
        ImageIO.write(out, "png", png.toFile());
    }

    // ARGB to ABGR and back.
    private static int swapRedBlue(int c) {
        return c & 0xFF00FF00 | (c & 0xFF) << 16 | (c >> 16) & 0xFF;
    }

    public int method_4307() {
        return width;
    }

    public int method_4323() {
        return height;
    }

    public int method_4315(int x, int y) {
        return pixels[x + y * width];
    }

    public void method_4305(int x, int y, int color) {
        pixels[x + y * width] = color;
    }

    // Writes the image at (x, y) of the bound texture; ABGR ints are RGBA bytes in memory.
    public void method_4301(int level, int x, int y, boolean close) {
        GL11.glTexSubImage2D(GL11.GL_TEXTURE_2D, level, x, y, width, height,
                GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
        if (close) close();
    }

    @Override
    public void close() {
        pixels = null;
    }
}
