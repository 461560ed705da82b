// Stand-in for the game engine's options: full screen, screen orientation, resolution policy, camera and
// render options, as the wallpaper sets them.
package d.a.b.d;

public class b_2 {
    private final boolean fullScreen;
    private final e screenOrientation;
    private final d.a.b.d.i.c_2 resolutionPolicy;
    private final d.a.b.b.a_2 camera;
    private final RenderOptions renderOptions = new RenderOptions();

    public b_2(boolean fullScreen, e screenOrientation, d.a.b.d.i.c_2 resolutionPolicy, d.a.b.b.a_2 camera) {
        this.fullScreen = fullScreen;
        this.screenOrientation = screenOrientation;
        this.resolutionPolicy = resolutionPolicy;
        this.camera = camera;
    }

    public RenderOptions e() { return renderOptions; }
}
