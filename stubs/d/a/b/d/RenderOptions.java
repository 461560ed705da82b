// Stand-in for the game engine's render options (the code never names this type, only calls e().c(..)):
// a render switch the wallpaper turns off; without a renderer nothing reads it.
package d.a.b.d;

public class RenderOptions {
    private boolean flag;

    public void c(boolean flag) { this.flag = flag; }
}
