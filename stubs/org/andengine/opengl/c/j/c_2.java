// Stand-in for the game engine's texture region: a rectangle of a texture atlas.
package org.andengine.opengl.c.j;

import org.andengine.opengl.c.h.c.a_2;

public class c_2 {
    private final a_2 texture;
    private final float x, y, width, height;

    public c_2(a_2 texture, float x, float y, float width, float height) {
        this.texture = texture;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public a_2 c() { return texture; }

    public float getWidth() { return width; }

    public float getHeight() { return height; }
}
