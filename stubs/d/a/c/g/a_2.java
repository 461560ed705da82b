// Stand-in for the game engine's sprite: an entity with a size, which starts as its texture region's
// size, and a blend function. There is no renderer, so the draw hook e0 is never called.
package d.a.c.g;

import org.andengine.opengl.c.j.c_2;
import org.andengine.opengl.d.e;

public class a_2 extends d.a.c.a_2 {
    private float width, height;
    private int blendSource, blendDestination;

    public a_2(float x, float y, c_2 region, e vertexBufferObjectManager) {
        super(x, y);
        width = region.getWidth();
        height = region.getHeight();
    }

    public float x0() { return width; }

    public float w0() { return height; }

    public void D0(float width) { this.width = width; }

    public void B0(float height) { this.height = height; }

    public void C0(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void u0(int source, int destination) {
        blendSource = source;
        blendDestination = destination;
    }

    /** Draw hook, run before drawing; never called here since nothing is drawn. */
    protected void e0(org.andengine.opengl.util.c_2 glState, d.a.b.b.a_2 camera) {
    }
}
