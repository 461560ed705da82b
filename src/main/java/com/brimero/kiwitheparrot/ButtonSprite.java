package com.brimero.kiwitheparrot;

import d.a.d.b.a.a_2;
import org.andengine.opengl.c.j.c_2;
import org.andengine.opengl.d.e;

public class ButtonSprite extends d.a.c.g.a_2 {
    private boolean touched, pressed, upHandled, downHandled;
    private float homeX;
    private float homeY;
    private float touchX;
    private float touchY;
    private GameState resources = GameState.getInstance();
    private NetworkUtils logger = NetworkUtils.getInstance();

    // Constructor. Create sprite and attach it to scene
    public ButtonSprite(final float pX, final float pY, final c_2 pTextureRegion, final d.a.c.a_2 pScene, e pBufferObjectManager) {
        // The sprite attaches itself to the given scene. homeX/homeY keep the unpressed position
        // for the press offset and release.
        super(pX, pY, pTextureRegion, pBufferObjectManager);
        pScene.N(this);
        homeX = pX;
        homeY = pY;
    }

    // Return true if sprite is touched
    private boolean isTouchInside() {
        // touched is reset on every call so an earlier hit never carries over.
        touched = false;
        int ox = 0;
        int oy = 0;
        // The hit test runs only when Y() returns true; otherwise the result is false.
        if (Y()) {
            touchX = a_2.l_2 * resources.touchFactorX - resources.cameraX;
            touchY = a_2.m * resources.touchFactorY + resources.cameraY;
            // Which axis gets the centring offset depends on resources.landscape. For example,
            // screenHeight 1280 gives oy = 240.
            if (resources.landscape)ox = (int) ((resources.screenWidth - 800) * 0.5f);
            if (!resources.landscape)oy = (int) ((resources.screenHeight - 800) * 0.5f);
            touchX -= ox;
            touchY -= oy;
            if (touchX > m() && touchX < m()+x0() && touchY > E() && touchY < E()+w0()) {
                touched = true;
            }
        }
        return touched;
    }

    // ON BUTTON DOWN (Returns true if this handles the event)
    public boolean onButtonDown () {
        downHandled = false;
        // A press nudges the sprite 2,2 from home; the release puts it back.
        if (a_2.k.equals("down") && isTouchInside()) {
            pressed = true;
            i0(homeX+2, homeY+2);
            downHandled = true;
        }
        return downHandled;
    }

    // ON BUTTON UP (Returns true if this handles the event)
    public boolean onButtonUp() {
        // Calling onButtonDown first lets onButtonUp alone handle both phases of the gesture. An
        // "up" with no prior press returns false.
        onButtonDown();
        upHandled = false;
        if (a_2.k.equals("up")) {
            if (pressed) {
                pressed = false;
                i0(homeX, homeY);
                upHandled = true;
                logger.log("Button X "+homeX+" - "+(homeX+x0()));
                logger.log("Button Y "+homeY+" - "+(homeY+w0()));
                logger.log("OnButtonUp touchX "+touchX);
                logger.log("OnButtonUp touchY "+touchY);
                logger.log("mTouchYFactor "+resources.touchFactorY);
            }
        }
        return upHandled;
    }

    // Set sprite position and store coordinates of position
    public void setHome(float pX, float pY) {
        // Keeping homeX/homeY in step means later presses offset from, and releases return to, the
        // new position.
        i0(pX, pY);
        homeX = pX;
        homeY = pY;
    }

}
