// Stand-in for Minecraft 1.21.1's AbstractTexture (class_1044).
package net.minecraft;

import com.mojang.blaze3d.platform.GlStateManager;

import java.nio.ByteBuffer;

import org.lwjgl.opengl.GL11;

public abstract class class_1044 {
    private int glId = -1;

    public int method_4624() {
        if (glId == -1) glId = GL11.glGenTextures();
        return glId;
    }

    public void method_23207() {
        GlStateManager._bindTexture(method_4624());
    }

    // Binds the texture and gives it an empty RGBA image of this size.
    protected void allocate(int width, int height) {
        method_23207();
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, width, height, 0,
                GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, (ByteBuffer) null);
    }
}
