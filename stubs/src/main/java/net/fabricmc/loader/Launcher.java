// Stand-in for Fabric Loader's launcher: reads fabric.mod.json, starts the real Mixin library with
// the mod's mixin configs, loads game and mod classes through a child-first class loader that
// passes their bytes through Mixin's transformer, calls the client entrypoints, then runs the game.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import net.fabricmc.api.ClientModInitializer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class Launcher {
    static ClassLoader game;

    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        start().loadClass("net.minecraft.client.main.Main").getMethod("main", String[].class)
                .invoke(null, (Object) args);
    }

    // Loads the mod once and returns the class loader of the game and the mod.
    public static synchronized ClassLoader start() throws Exception {
        if (game != null) return game;
        JsonObject mod;
        try (Reader json = new InputStreamReader(
                Launcher.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            // Reads one fabric.mod.json from the classpath, whereas Fabric Loader gathers every
            // mod it finds.
            mod = JsonParser.parseReader(json).getAsJsonObject();
        }
        MixinBootstrap.init();
        // Each entry is read as a string, whereas Fabric Loader also accepts objects with a config
        // and an environment.
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            Mixins.addConfiguration(config.getAsString());
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase",
                MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        game = new GameClassLoader(((MixinHost) MixinService.getService()).transformer());
        System.out.println("Loading mod " + mod.get("id").getAsString());
        // Runs only client entrypoints, each a plain class name, whereas Fabric Loader runs main
        // entrypoints first and also allows adapter objects and field or method references.
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            ((ClientModInitializer) game.loadClass(entrypoint.getAsString())
                    .getDeclaredConstructor().newInstance()).onInitializeClient();
        }
        return game;
    }

    private static final class GameClassLoader extends ClassLoader {
        private final IMixinTransformer transformer;

        GameClassLoader(IMixinTransformer transformer) {
            super(Launcher.class.getClassLoader());
            this.transformer = transformer;
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (!name.matches(
                    "(net\\.minecraft|com\\.mojang|com\\.callarel|net\\.fabricmc\\.fabric)\\..+")) {
                return super.loadClass(name, resolve);
            }
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                if (loaded != null) return loaded;
                byte[] bytes;
                try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
                    if (in == null) throw new ClassNotFoundException(name);
                    byte[] read = in.readAllBytes();
                    bytes = transformer.transformClassBytes(name, name, read);
                    if (!Arrays.equals(read, bytes)) {
                        System.out.println("Mixins applied to " + name);
                    }
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
                return defineClass(name, bytes, 0, bytes.length);
            }
        }
    }
}
