// Stand-in for the game engine's create-scene callback: the wallpaper hands it the scene it built, which
// becomes the engine's scene and is then populated.
package d.a.f.a_2;

public interface b_2 {
    void a(d.a.c.e.e scene) throws Exception;
}
