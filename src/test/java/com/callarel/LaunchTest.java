/*
 * Runs the mod inside the stub game. Each test calls inGame first. Under the test class loader,
 * inGame reruns the same method on a copy of this class defined by the launcher's game loader,
 * then returns false so the outer run stops. join installs a player with a seeded random skin,
 * tickAndAssertAtlasShows ticks once and compares the totem sprite's atlas slot, and pop renders a
 * floating totem.
 */
package com.callarel;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Random;

import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelModifier;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.loader.Launcher;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1058;
import net.minecraft.class_1087;
import net.minecraft.class_1092;
import net.minecraft.class_1723;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3264;
import net.minecraft.class_746;
import net.minecraft.class_777;
import net.minecraft.class_8685;

import org.junit.jupiter.api.Test;

// Each test runs again inside the game that the launcher starts, where the mixin is woven.
public class LaunchTest {

    private static int skins;

    private boolean inGame() throws Throwable {
        // The loader is cached after the first call, so the mod's entrypoints run once for all
        // tests.
        ClassLoader game = Launcher.start();
        // This is true only in the copy, because the game loader defines com.callarel classes
        // itself.
        if (getClass().getClassLoader() == game) return true;
        // Finds the calling test, so inGame must be called directly from a test method that has no
        // parameters.
        String test = StackWalker.getInstance().walk(s -> s.skip(1).findFirst()).get()
                .getMethodName();
        Class<?> copy = game.loadClass(getClass().getName());
        Method method = copy.getDeclaredMethod(test);
        // The copy's loader puts it in another runtime package, so reaching its package-private
        // test method needs setAccessible.
        method.setAccessible(true);
        try {
            method.invoke(copy.getDeclaredConstructor().newInstance());
        } catch (InvocationTargetException e) {
            // Rethrows the cause so that an assertion failing inside the game fails this test with
            // its own message.
            throw e.getCause();
        }
        return false;
    }

    // Reloads resources and puts the player in the world wearing a new random skin of this size.
    private static class_1011 join(int width, int height, boolean slim) throws Exception {
        class_310 client = class_310.method_1551();
        client.reloadResources();
        class_1011 skin = new class_1011(width, height, false);
        // Seeded by the counter, so the pixels are repeatable yet differ between joins, the alpha
        // byte included.
        Random random = new Random(skins);
        for (int i = 0; i < width * height; i++) {
            skin.method_4305(i % width, i / width, random.nextInt());
        }
        class_2960 id = class_2960.method_60655("test", "skins/" + skins++);
        client.method_1531().register(id, new class_1043(skin));
        client.field_1724 = new class_746(new class_8685(id,
                slim ? class_8685.class_7920.field_41122 : class_8685.class_7920.field_41123));
        return skin;
    }

    private static void tickAndAssertAtlasShows(class_1011 expected) {
        class_310 client = class_310.method_1551();
        client.tick();
        class_1058 sprite = TotemTextureManager.getSprite();
        class_1011 area = client.method_1554().method_24153(class_1723.field_21668)
                .readArea(sprite.x(), sprite.y(), 16, 16);
        for (int i = 0; i < 256; i++) {
            assertEquals(expected.method_4315(i % 16, i / 16), area.method_4315(i % 16, i / 16));
        }
    }

    private static List<class_777> pop() {
        List<class_777> drawn = class_310.method_1551().gameRenderer.showFloatingTotem();
        // The render must leave the context not own, so the flag cannot leak into later draws.
        assertFalse(TotemRenderContext.isOwn());
        return drawn;
    }

    @Test
    void modStartsThroughTheLauncher() throws Throwable {
        if (!inGame()) return;
        join(64, 64, false);
        // Exactly one listener is expected, even though several tests join, because start ran the
        // entrypoints once.
        assertEquals(List.of(class_2960.method_60655("callarel", "totem_reload")),
                ResourceManagerHelper.get(class_3264.field_14188).listeners().stream()
                        .map(listener -> listener.getFabricId()).toList());
        assertInstanceOf(PlayerTotemBakedModel.class,
                class_310.method_1551().method_1554().getModel(class_1092.TOTEM));
        Event<ModelModifier.AfterBake> afterBake = new Event<>();
        // Takes the mod's plugin to be the first one registered, and captures its after-bake
        // modifier through a fresh event.
        ModelLoadingPlugin.PLUGINS.get(0).onInitializeModelLoader(() -> afterBake);
        class_1087 other = (state, face, random) -> List.of();
        // A model under any other id must come back as the same instance.
        assertSame(other, afterBake.listeners().get(0).modifyModelAfterBake(other,
                () -> class_2960.method_60655("minecraft", "item/apple")));
    }

    @Test
    void tickWritesThePlayerTotemIntoTheAtlasOnlyWhenTheSkinChanges() throws Throwable {
        if (!inGame()) return;
        class_310 client = class_310.method_1551();
        class_1011 skin = join(64, 64, false);
        tickAndAssertAtlasShows(SkinTotemGenerator.generate(skin, false));
        List<class_777> quads = TotemTextureManager.getQuads();
        assertFalse(quads.isEmpty());
        // A tick with an unchanged skin must keep the very same quad list.
        client.tick();
        assertSame(quads, TotemTextureManager.getQuads());
        // Keeps the texture id but sets the slim flag, and that change alone must regenerate the
        // slot and replace the quads.
        client.field_1724 = new class_746(new class_8685(
                client.field_1724.method_52814().comp_1626(), class_8685.class_7920.field_41122));
        tickAndAssertAtlasShows(SkinTotemGenerator.generate(skin, true));
        assertNotSame(quads, TotemTextureManager.getQuads());
        tickAndAssertAtlasShows(SkinTotemGenerator.generate(join(64, 64, true), true));
    }

    @Test
    void smallSkinOrNoPlayerLeavesTheVanillaTotem() throws Throwable {
        if (!inGame()) return;
        join(64, 32, false);
        // With a 64x32 skin the whole slot must stay zero, like a new image, and no quads may
        // exist.
        tickAndAssertAtlasShows(new class_1011(16, 16, false));
        assertNull(TotemTextureManager.getQuads());
        join(64, 64, false);
        class_310.method_1551().field_1724 = null;
        class_310.method_1551().tick();
        assertNull(TotemTextureManager.getQuads());
    }

    @Test
    void totemPopDrawsEachPlayerTotemQuadOnceAndOtherRendersStayVanilla() throws Throwable {
        if (!inGame()) return;
        join(64, 64, false);
        class_310 client = class_310.method_1551();
        List<class_777> vanilla = pop();
        assertEquals(2, vanilla.size());
        client.tick();
        assertEquals(TotemTextureManager.getQuads(), pop());
        // The totem model drawn outside the floating-totem path must still give the vanilla quads
        // after the tick.
        assertEquals(vanilla,
                client.itemRenderer.draw(client.method_1554().getModel(class_1092.TOTEM)));
        // A reload brings back the two vanilla quads until the next tick rebuilds the player's
        // quads.
        client.reloadResources();
        assertEquals(2, pop().size());
        client.tick();
        assertEquals(TotemTextureManager.getQuads(), pop());
    }
}
