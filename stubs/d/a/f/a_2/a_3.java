// Stand-in for the game engine's create-resources callback: the live-wallpaper service's next step runs
// when the wallpaper calls a().
package d.a.f.a_2;

public interface a_3 {
    void a() throws Exception;
}
