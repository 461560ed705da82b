// Stand-in for the game engine's bitmap texture atlas: a texture of a given size with its options,
// belonging to a texture manager. Its pixels are never uploaded.
package org.andengine.opengl.c.h.c;

import org.andengine.opengl.c.TextureManager;
import org.andengine.opengl.c.f;

public class a_2 {
    private final TextureManager textureManager;
    private final int width, height;
    private final f options;

    public a_2(TextureManager textureManager, int width, int height, f options) {
        this.textureManager = textureManager;
        this.width = width;
        this.height = height;
        this.options = options;
    }
}
