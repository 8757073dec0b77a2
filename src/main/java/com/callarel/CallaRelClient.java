/*
 * Client entry point that connects three hooks. A resource reload listener clears the cached totem
 * data, an end-of-tick hook rebuilds that data when needed, and a model hook swaps in the wrapper
 * that can draw the rebuilt quads.
 */
package com.callarel;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3300;

public class CallaRelClient implements ClientModInitializer {

    public static final String MOD_ID = "callarel";

    @Override
    public void onInitializeClient() {
        // Registers one reload listener; its id, callarel:totem_reload, has to stay unique
        // among registered listeners.
        ResourceManagerHelper.get(class_3264.field_14188).registerReloadListener(
                new SimpleSynchronousResourceReloadListener() {
                    @Override
                    public class_2960 getFabricId() {
                        return class_2960.method_60655(MOD_ID, "totem_reload");
                    }

                    @Override
                    public void method_14491(class_3300 manager) {
                        // Clearing the cache on every reload makes the next tick fetch the sprite
                        // anew and rebuild both the quads and the atlas pixels, instead of keeping
                        // ones made before the reload.
                        TotemTextureManager.reset();
                    }
                }
        );
        // This runs after every client tick. updateIfNeeded returns early unless a player exists
        // and the dirty flag, skin id or slim flag has changed, so most ticks cost only a few
        // comparisons.
        ClientTickEvents.END_CLIENT_TICK.register(client -> TotemTextureManager.updateIfNeeded());
        // Wraps the totem of undying's item model and leaves every other model as it is.
        ModelLoadingPlugin.register(plugin -> plugin.modifyModelAfterBake().register(
                (model, context) -> class_2960.method_60655("minecraft", "item/totem_of_undying")
                        .equals(context.resourceId()) ? new PlayerTotemBakedModel(model) : model));
    }
}
