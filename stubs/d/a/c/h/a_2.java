// Stand-in for the game engine's frame counter: an update handler counting frames and seconds.
package d.a.c.h;

public class a_2 implements d.a.b.c.c_2 {
    int frames;
    float seconds;

    @Override
    public void o(float secondsElapsed) {
        frames++;
        seconds += secondsElapsed;
    }
}
