// Stand-in for the game engine's camera: the visible rectangle of the scene (x from xMin to xMax, y from
// yMin to yMax). Nothing is drawn, so nothing here reads it.
package d.a.b.b;

public class a_2 {
    private float xMin, yMin, xMax, yMax;
    private boolean flag;

    public a_2(float x, float y, float width, float height) {
        J(x, y, x + width, y + height);
    }

    public void J(float xMin, float yMin, float xMax, float yMax) {
        this.xMin = xMin;
        this.yMin = yMin;
        this.xMax = xMax;
        this.yMax = yMax;
    }

    /** Moves the rectangle, keeping its size, so that its centre is at x, y. */
    public void K(float x, float y) {
        float dx = x - (xMin + xMax) / 2, dy = y - (yMin + yMax) / 2;
        J(xMin + dx, yMin + dy, xMax + dx, yMax + dy);
    }

    /** A camera switch the wallpaper turns on; nothing reads it without a renderer. */
    public void L(boolean flag) { this.flag = flag; }
}
