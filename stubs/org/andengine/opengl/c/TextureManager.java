// Stand-in for the game engine's texture manager (the code never names this type, only calls a(atlas)):
// it keeps the textures loaded through it. No GL upload happens.
package org.andengine.opengl.c;

import java.util.ArrayList;
import org.andengine.opengl.c.h.c.a_2;

public class TextureManager {
    private final ArrayList<a_2> loaded = new ArrayList<>();

    public void a(a_2 texture) { loaded.add(texture); }
}
