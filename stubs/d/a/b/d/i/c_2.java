// Stand-in for the game engine's resolution policy: the logical width and height the wallpaper asks for.
package d.a.b.d.i;

public class c_2 {
    private final float width, height;

    public c_2(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
