// Stand-in for the game engine's texture options; g is the one preset the wallpaper passes. Nothing
// samples textures here.
package org.andengine.opengl.c;

public class f {
    public static final f g = new f();
}
