// Stand-in for the game engine's screen-orientation choice in its options.
package d.a.b.d;

public enum e {
    PORTRAIT_FIXED
}
