// Stand-in for the game engine's GL state, handed to the wallpaper on a surface change. There is no GL
// context, so l() has nothing to set.
package org.andengine.opengl.util;

public class c_2 {
    public void l() {
    }
}
