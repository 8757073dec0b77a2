// Stand-in for Minecraft 1.21.1's MinecraftClient (class_310): an invisible GLFW window for the
// OpenGL context, the local player, textures, models, renderers, resource reloads and ticks.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;

public class class_310 {
    private static class_310 instance;

    public class_746 field_1724;
    public final class_918 itemRenderer = new class_918();
    public final class_757 gameRenderer = new class_757();
    private final class_1060 textureManager = new class_1060();
    private final class_1092 bakedModelManager = new class_1092();

    private class_310() {
        if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW failed; run under xvfb-run -a");
        GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
        long window = GLFW.glfwCreateWindow(16, 16, "callarel", 0, 0);
        if (window == 0) throw new IllegalStateException("no OpenGL window");
        GLFW.glfwMakeContextCurrent(window);
        GL.createCapabilities();
    }

    public static class_310 method_1551() {
        // Minecraft's getInstance never creates a client, but this stub builds one on the first
        // call.
        if (instance == null) instance = new class_310();
        return instance;
    }

    public class_1060 method_1531() {
        return textureManager;
    }

    public class_1092 method_1554() {
        return bakedModelManager;
    }

    public void reloadResources() throws Exception {
        bakedModelManager.reload();
        // The reload here is synchronous and hands listeners an empty resource manager, while
        // Minecraft reloads asynchronously from real resources.
        class_3300 manager = new class_3300() {
        };
        for (SimpleSynchronousResourceReloadListener listener
                : ResourceManagerHelper.get(class_3264.field_14188).listeners()) {
            listener.method_14491(manager);
        }
    }

    public void tick() {
        // Only end-of-tick listeners run; Minecraft's tick does far more.
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) {
            listener.onEndTick(this);
        }
    }
}
