// Stand-in for Minecraft 1.21.1's client main: a short scripted session in place of the game.
// Arguments: skin PNGs, --slim for the slim arm model, --out for the player totem's atlas area.
package net.minecraft.client.main;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1043;
import net.minecraft.class_1011;
import net.minecraft.class_1058;
import net.minecraft.class_1059;
import net.minecraft.class_1092;
import net.minecraft.class_1723;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_777;
import net.minecraft.class_8685;

public final class Main {
    private Main() {
    }

    /**
     * Minecraft's main parses launch options and starts the game loop, but this runs a fixed
     * script and then returns.
     */
    public static void main(String[] args) throws Exception {
        List<String> skins = new ArrayList<>();
        boolean slim = false;
        Path out = null;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--slim")) slim = true;
            else if (args[i].equals("--out")) out = Path.of(args[++i]);
            else skins.add(args[i]);
        }
        class_310 client = class_310.method_1551();
        client.reloadResources();
        for (int i = 0; i < skins.size(); i++) {
            class_2960 skinId = class_2960.method_60655("minecraft", "skins/" + i);
            try (InputStream png = Files.newInputStream(Path.of(skins.get(i)))) {
                client.method_1531().register(skinId, new class_1043(class_1011.read(png)));
            }
            client.field_1724 = new class_746(new class_8685(skinId,
                    slim ? class_8685.class_7920.field_41122 : class_8685.class_7920.field_41123));
            System.out.println("Player joins with skin " + skins.get(i) + (slim ? " (slim)" : ""));
            client.tick();
            print("Held totem",
                    client.itemRenderer.draw(client.method_1554().getModel(class_1092.TOTEM)));
            print("Totem pop", client.gameRenderer.showFloatingTotem());
        }
        client.reloadResources();
        print("Totem pop after a reload", client.gameRenderer.showFloatingTotem());
        client.tick();
        print("Totem pop after the next tick", client.gameRenderer.showFloatingTotem());
        if (out != null) {
            class_1059 atlas = client.method_1554().method_24153(class_1723.field_21668);
            class_1058 sprite =
                    atlas.method_4608(class_2960.method_60655("callarel", "item/player_totem"));
            atlas.readArea(sprite.x(), sprite.y(), 16, 16).write(out);
            System.out.println("Wrote the atlas area of " + sprite.id() + " to " + out);
        }
    }

    private static void print(String render, List<class_777> drawn) {
        System.out.println(render + ": " + drawn.size() + " quads drawn from "
                + drawn.stream().map(q -> q.sprite().id().toString()).distinct().toList());
    }
}
