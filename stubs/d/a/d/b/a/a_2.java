// Stand-in for the game engine's live-wallpaper service. Its Engine runs the wallpaper's lifecycle:
// on create d(), then f(..), b(..) and c(..), each after the one before calls back; on a surface change
// the landscape flag p, then e(..); when visible B() and frames on the main looper about 30 a second;
// when hidden no more frames, then y(); touches go to k (action), l_2 and m (x and y). No renderer.
package d.a.d.b.a;

import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public abstract class a_2 extends WallpaperService {
    /** The last touch: "down", "move", "up", or "none" once a frame has used it; and its x and y. */
    public static String k = "none";
    public static float l_2, m;
    /** Set when the surface is wider than tall. */
    public static boolean p;

    protected d.a.b.a_2 c;
    protected boolean d_4;
    private final org.andengine.opengl.d.e vertexBufferObjectManager = new org.andengine.opengl.d.e();
    private final org.andengine.opengl.util.c_2 glState = new org.andengine.opengl.util.c_2();
    private final Handler frames = new Handler(Looper.getMainLooper());

    public abstract d.a.b.d.b_2 d();

    public abstract void f(d.a.f.a_2.a_3 createResourcesCallback) throws Exception;

    public abstract void b(d.a.f.a_2.b_2 createSceneCallback) throws Exception;

    public abstract void c(d.a.c.e.e scene, d.a.f.a_2.c_2 populateSceneCallback) throws Exception;

    public abstract void e(org.andengine.opengl.util.c_2 glState, int width, int height);

    /** Runs when the wallpaper becomes visible. */
    public void B() {
    }

    /** Runs when the wallpaper is hidden. */
    protected void y() {
    }

    public d.a.b.a_2 o() { return c; }

    public org.andengine.opengl.c.TextureManager p() { return c.j(); }

    public org.andengine.opengl.d.e q() { return vertexBufferObjectManager; }

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }

    /** The system destroys the service after its engines: no frame may run after this. */
    @Override
    public void onDestroy() {
        frames.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    class WallpaperEngine extends Engine {
        private final Runnable frame = new Runnable() {
            @Override
            public void run() {
                c.onUpdate();
                frames.postDelayed(this, 1000 / 30);
            }
        };

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            setTouchEventsEnabled(true);
            c = new d.a.b.a_2(d());
            try {
                f(() -> b(scene -> {
                    c.setScene(scene);
                    c(scene, () -> { });
                }));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            p = width > height;
            e(glState, width, height);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            frames.removeCallbacks(frame);
            if (visible) {
                B();
                frames.post(frame);
            } else {
                y();
            }
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: k = "down"; break;
                case MotionEvent.ACTION_MOVE: k = "move"; break;
                case MotionEvent.ACTION_UP: k = "up"; break;
                default: return;
            }
            l_2 = event.getX();
            m = event.getY();
        }

        @Override
        public void onDestroy() {
            frames.removeCallbacks(frame);
            super.onDestroy();
        }
    }
}
