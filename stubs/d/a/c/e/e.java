// Stand-in for the game engine's scene: the root entity, which also holds update handlers that the
// engine runs every frame, and a background switch.
package d.a.c.e;

import d.a.b.c.c_2;
import java.util.ArrayList;

public class e extends d.a.c.a_2 {
    private final ArrayList<c_2> updateHandlers = new ArrayList<>();
    private boolean backgroundEnabled = true;

    public void f0(c_2 handler) { updateHandlers.add(handler); }

    public void u0(boolean backgroundEnabled) { this.backgroundEnabled = backgroundEnabled; }

    /** Called by the engine once a frame. */
    public void onUpdate(float secondsElapsed) {
        for (c_2 handler : updateHandlers) handler.o(secondsElapsed);
    }
}
