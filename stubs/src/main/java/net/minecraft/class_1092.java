// Stand-in for Minecraft 1.21.1's BakedModelManager (class_1092): stitches the block atlas from
// the item textures on the classpath, bakes the totem of undying's item model (its two faces) and
// runs Fabric API's after-bake model modifiers.
package net.minecraft;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelModifier;
import net.fabricmc.fabric.api.event.Event;

import org.joml.Vector3f;

public class class_1092 {
    public static final class_2960 TOTEM =
            class_2960.method_60655("minecraft", "item/totem_of_undying");

    private final class_1059 blockAtlas = new class_1059();
    private final Map<class_2960, class_1087> models = new HashMap<>();

    public class_1059 method_24153(class_2960 atlas) {
        return atlas.equals(class_1723.field_21668) ? blockAtlas : null;
    }

    public class_1087 getModel(class_2960 id) {
        // An id without a baked model gives null here, whereas Minecraft returns its missing
        // model.
        return models.get(id);
    }

    void reload() throws Exception {
        List<class_2960> sprites = new ArrayList<>(List.of(TOTEM));
        for (URL url : Collections.list(class_1092.class.getClassLoader().getResources("assets"))) {
            // Only classpath directories are scanned, so item textures inside jars are left out,
            // whereas Minecraft also reads packed resources.
            if (!url.getProtocol().equals("file")) continue;
            Path assets = Path.of(url.toURI());
            try (Stream<Path> files = Files.walk(assets)) {
                files.map(p -> assets.relativize(p).toString().split("/"))
                        .filter(p -> p.length == 4 && p[1].equals("textures")
                                && p[2].equals("item"))
                        .forEach(p -> sprites.add(class_2960.method_60655(p[0],
                                "item/" + p[3].substring(0, p[3].length() - ".png".length()))));
            }
        }
        blockAtlas.stitch(sprites);

        class_783 face = new class_783(null, -1, "layer0",
                new class_787(new float[]{0, 0, 16, 16}, 0));
        List<class_777> quads = new ArrayList<>();
        for (class_2350 side : List.of(class_2350.field_11035, class_2350.field_11043)) {
            quads.add(new class_796().method_3468(
                    new Vector3f(0, 0, 7.5f), new Vector3f(16, 16, 8.5f),
                    face, blockAtlas.method_4608(TOTEM), side, new class_3665() {
                    }, null, true));
        }
        models.clear();
        models.put(TOTEM, (state, cullFace, random) -> cullFace == null ? quads : List.of());

        Event<ModelModifier.AfterBake> afterBake = new Event<>();
        for (ModelLoadingPlugin plugin : ModelLoadingPlugin.PLUGINS) {
            plugin.onInitializeModelLoader(() -> afterBake);
        }
        for (Map.Entry<class_2960, class_1087> model : models.entrySet()) {
            for (ModelModifier.AfterBake modifier : afterBake.listeners()) {
                model.setValue(modifier.modifyModelAfterBake(model.getValue(), model::getKey));
            }
        }
    }
}
