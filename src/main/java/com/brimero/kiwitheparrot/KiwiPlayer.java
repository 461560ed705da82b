package com.brimero.kiwitheparrot;

import android.opengl.GLES20;
import d.a.c.g.a_2;
import org.andengine.opengl.d.e;

public class KiwiPlayer {

    public a_2 bubbleSprite, effectSprite;

    // Returns absolute difference between the absolute values of parameters
    public static float absDiff(float x, float y) {
        // Signs are ignored on both inputs, e.g. absDiff(-3, 5) = |3 - 5| = 2.
        return Math.abs(Math.abs(x) - Math.abs(y));
    }

    public boolean launching;

    public float spriteWidth;

    public float posX, posY, groundY;

    public float launchTimer, fallDrag, airTime, launchSpeed;

    private int swayDirection = 1;

    public float swayOffset, swayOffsetNeg;

    private GameState resources = GameState.getInstance();
    private Settings2 settings = Settings2.getInstance();

    private boolean descending, launchRequested;

    // Starts or continues launch effect
    private void updateLaunch() {
        // launchRequested is true only inside checkLaunch's call, so every frame the sprite is
        // touched restarts the launch from these values.
        if (launchRequested) {
            SoundManager.getInstance().play(2);
            effectSprite.i0(posX + 55, posY + 50);
            effectSprite.o0(true);
            // The launch snaps posY to 50 short of screenHeight; updateBob then works it back
            // toward groundY.
            posY = resources.screenHeight - 50;
            launchTimer = 1;
            launchSpeed = 3.5f;
            launching = true;
            // Resetting airTime keeps fallDrag at 0 for the next 3 units of airTime after a
            // launch.
            airTime = 0;
        }
        if (launching) {
            // launchSpeed starts at 3.5 and grows by deltaTime each frame while the launch lasts.
            launchSpeed += LiveWallpaper.deltaTime;
            launchTimer -= LiveWallpaper.deltaTime;
            effectSprite.m0(launchSpeed);
            if (launchTimer < 0) {
                launchTimer = 0;
                effectSprite.o0(false);
                launching = false;
            }
            effectSprite.g0(launchTimer);
        }
    }

    // Returns true if sprite touched via touch event coordinates
    public boolean isTouching(a_2 sprite) {
        // A null sprite is never touched. Edges use strict comparisons, so a touch exactly on the
        // border misses.
        boolean touched = false;
        float tx = 0, ty = 0;
        int ox = 0, oy = 0;
        if (sprite != null) {
            tx = d.a.d.b.a.a_2.l_2 * resources.touchFactorX - resources.cameraX;
            ty = d.a.d.b.a.a_2.m * resources.touchFactorY + resources.cameraY;
            // Only one axis is offset, to centre an 800-unit area. For example, screenWidth 1280
            // gives ox = (1280 - 800) * 0.5 = 240.
            if (d.a.d.b.a.a_2.p) ox = (int) ((resources.screenWidth - 800) * 0.5f);
            if (!d.a.d.b.a.a_2.p) oy = (int) ((resources.screenHeight - 800) * 0.5f);
            tx -= ox;
            ty -= oy;
            if (tx > sprite.m() && tx < sprite.m() + sprite.x0() && ty > sprite.E() && ty < sprite.E() + sprite.w0()) {
                touched = true;
            }
        }
        return touched;
    }

    // Initialize sprites
    public void init(e manager) {
        // 229,579 matches the portrait coordinates in reset().
        bubbleSprite = new a_2(229,579,resources.bodyRegions.get(12),manager);
        resources.sceneLayer.N(bubbleSprite);

        effectSprite = new a_2(0,0,resources.bodyRegions.get(27),manager);
        effectSprite.u0(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
        resources.sceneLayer.N(effectSprite);
        effectSprite.o0(false);

        posX = bubbleSprite.m();
        posY = bubbleSprite.E();
        // spriteWidth is the base size that updateSway pulses ±6% around.
        spriteWidth = bubbleSprite.x0();
        groundY = bubbleSprite.E();
    }

    // Hide sprite unless we are ready to display it
    public void hideUnlessReady() {
        // The sprite is set false first and set true again only when both bubbleEnabled and
        // fullVersionPack hold.
        bubbleSprite.o0(false);
        if (settings.bubbleEnabled && settings.fullVersionPack) {
            bubbleSprite.o0(settings.bubbleEnabled);
        }
    }

    // Reset positions
    public void reset() {
        // Before init() there is no sprite, so reset does nothing.
        if (bubbleSprite == null) return;
        // The landscape layout uses a separate resting point, 28,370. groundY moves with it so the
        // bobbing stays centred.
        if (resources.landscape) {
            posX = 28;
            posY = 370;
            groundY = 370;
        } else {
            posX = 229;
            posY = 579;
            groundY = 579;
        }
        bubbleSprite.i0(posX, posY);
    }

    // Bob vertically around the ground position
    private void updateBob() {
        // airTime stops growing once it reaches 3. That lets it act as a latch that enables
        // fallDrag.
        if (airTime < 3) airTime += LiveWallpaper.deltaTime;
        // Drag scales with the distance from groundY. For example, groundY 579 and posY 779 give
        // 200 * 0.1 = 20 extra per frame.
        if (posY > groundY + 20 && airTime > 3) {
            fallDrag = absDiff(groundY, posY) * 0.1f;
        } else {
            fallDrag = 0;
        }
        // The ±20 band around groundY gives hysteresis: the direction flips only at the band edges
        // and holds in between.
        if (posY > groundY + 20) descending = true;
        if (posY < groundY - 20) descending = false;
        if (descending) {
            posY -= fallDrag + LiveWallpaper.deltaTime * 8;
        } else {
            posY += LiveWallpaper.deltaTime * 8;
        }
    }

    // Pulse width and height in opposite directions around the base width
    private void updateSway(a_2 sprite) {
        // Direction flips at 6% either side of the base. With spriteWidth 100 that is above 106 or
        // below 94.
        if (sprite.x0() > spriteWidth * 1.06f) swayDirection = -1;
        if (sprite.x0() < spriteWidth * 0.94f) swayDirection = 1;
        swayOffset += swayDirection * LiveWallpaper.deltaTime * 15;
        swayOffsetNeg = -swayOffset;
        // Both sizes derive from spriteWidth, offset by equal and opposite amounts.
        sprite.D0(spriteWidth + swayOffset);
        sprite.B0(spriteWidth + swayOffsetNeg);
    }

    // Check touch input and trigger launch effect
    private void checkLaunch() {
        if (settings.touchEnabled) {
            if (isTouching(bubbleSprite)) launchRequested = true;
            updateLaunch();
            // Clearing right away means a touch requests exactly one launch start. updateLaunch
            // still runs every frame to advance an active launch, but only while touchEnabled.
            launchRequested = false;
        }
    }

    // Updated sprite positions to match player state
    public void update() {
        if (settings.bubbleEnabled) {
            if (settings.fullVersionPack) {
                updateBob();
                updateSway(bubbleSprite);
                checkLaunch();
                // Shifting by half of each offset keeps the pulsing sprite centred. For example,
                // swayOffset 4 moves x by -2 and y by +2.
                bubbleSprite.i0(posX - swayOffset * 0.5f, posY - swayOffsetNeg * 0.5f);
            }
        }
    }

}
