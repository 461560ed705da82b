// Stand-in for the game engine's populate-scene callback: the wallpaper calls a() once its scene is filled.
package d.a.f.a_2;

public interface c_2 {
    void a() throws Exception;
}
