// Stand-in for Fabric API's ModelModifier.
package net.fabricmc.fabric.api.client.model.loading.v1;

import net.minecraft.class_1087;
import net.minecraft.class_2960;

public final class ModelModifier {
    private ModelModifier() {
    }

    public interface AfterBake {
        class_1087 modifyModelAfterBake(class_1087 model, Context context);

        /**
         * Only resourceId() here, while Fabric API's context also carries the unbaked model, baker
         * and settings.
         */
        interface Context {
            class_2960 resourceId();
        }
    }
}
