// Stand-in for the game engine's vertex-buffer-object manager, which sprites are built with. Without a
// renderer it holds nothing.
package org.andengine.opengl.d;

public class e {
}
