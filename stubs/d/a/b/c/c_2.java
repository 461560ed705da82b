// Stand-in for the game engine's update handler: o is run once a frame with the seconds elapsed.
package d.a.b.c;

public interface c_2 {
    void o(float secondsElapsed);
}
