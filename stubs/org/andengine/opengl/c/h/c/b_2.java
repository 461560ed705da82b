// Stand-in for the game engine's texture-region factory: a() reads an asset image's size and gives the
// region of the atlas, at x, y, that the image covers.
package org.andengine.opengl.c.h.c;

import android.content.Context;
import android.graphics.BitmapFactory;
import java.io.IOException;
import java.io.InputStream;
import org.andengine.opengl.c.j.c_2;

public class b_2 {
    public static c_2 a(a_2 atlas, Context context, String assetPath, int x, int y) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = context.getAssets().open(assetPath)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        return new c_2(atlas, x, y, bounds.outWidth, bounds.outHeight);
    }
}
