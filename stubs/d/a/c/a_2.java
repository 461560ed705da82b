// Stand-in for the game engine's entity: a node holding position, scale, rotation, rotation and scale
// centres, colour, alpha, visibility and its parent and children. Nothing is drawn.
package d.a.c;

import java.util.ArrayList;

public class a_2 {
    private float x, y;
    private float scale = 1;
    private float rotation;
    private float rotationCenterX, rotationCenterY;
    private float scaleCenterX, scaleCenterY;
    private float red = 1, green = 1, blue = 1, alpha = 1;
    private boolean visible = true;
    private a_2 parent;
    private final ArrayList<a_2> children = new ArrayList<>();

    public a_2() {
    }

    public a_2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    // position
    public float m() { return x; }

    public float E() { return y; }

    public void i0(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void p0(float y) { this.y = y; }

    /** Takes the other entity's position. */
    public void j0(a_2 other) {
        i0(other.x, other.y);
    }

    // scale, rotation and their centres
    public void m0(float scale) { this.scale = scale; }

    public float W() { return scale; }

    public void k0(float rotation) { this.rotation = rotation; }

    public void l0(float x, float y) {
        rotationCenterX = x;
        rotationCenterY = y;
    }

    public void n0(float x, float y) {
        scaleCenterX = x;
        scaleCenterY = y;
    }

    // colour and alpha
    public void g0(float alpha) { this.alpha = alpha; }

    public float S() { return alpha; }

    public void h0(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    // visibility
    public void o0(boolean visible) { this.visible = visible; }

    public boolean Y() { return visible; }

    // parent and children
    public void N(a_2 child) {
        children.add(child);
        child.parent = this;
    }

    public boolean F(a_2 child) {
        if (!children.remove(child)) return false;
        child.parent = null;
        return true;
    }

    public boolean A() { return parent != null; }

    public a_2 getParent() { return parent; }
}
