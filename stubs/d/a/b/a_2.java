// Stand-in for the game engine: holds the engine options, the texture manager, the scene and the update
// handlers, and runs one frame at a time when the live-wallpaper service asks (no renderer, no thread).
package d.a.b;

import android.os.SystemClock;
import d.a.b.c.c_2;
import java.util.ArrayList;
import org.andengine.opengl.c.TextureManager;

public class a_2 {
    private final d.a.b.d.b_2 options;
    private final TextureManager textureManager = new TextureManager();
    private final ArrayList<c_2> updateHandlers = new ArrayList<>();
    private final ArrayList<Runnable> pending = new ArrayList<>();
    private d.a.c.e.e scene;
    private long lastFrame = SystemClock.uptimeMillis();

    public a_2(d.a.b.d.b_2 options) {
        this.options = options;
    }

    public void x(c_2 handler) { updateHandlers.add(handler); }

    public TextureManager j() { return textureManager; }

    /** Queues a runnable for the start of the next frame. */
    public void y(Runnable runnable) { pending.add(runnable); }

    /** Resume: the next frame's elapsed time counts from now, not from before the pause. */
    public void D() { lastFrame = SystemClock.uptimeMillis(); }

    public void setScene(d.a.c.e.e scene) { this.scene = scene; }

    /** One frame: the queued runnables, then the engine's update handlers, then the scene's. */
    public void onUpdate() {
        long now = SystemClock.uptimeMillis();
        float secondsElapsed = (now - lastFrame) / 1000f;
        lastFrame = now;
        ArrayList<Runnable> queued = new ArrayList<>(pending);
        pending.clear();
        for (Runnable runnable : queued) runnable.run();
        for (c_2 handler : updateHandlers) handler.o(secondsElapsed);
        if (scene != null) scene.onUpdate(secondsElapsed);
    }
}
