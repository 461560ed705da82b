/*
 * Holds three accessory sprites and throws one chosen at random: spawnRandom resets it to its base
 * position and queues its reattachment to the tail layer. After one second of update calls it
 * moves to the HUD layer, drops and spins each frame, and isFinished reports completion once it
 * has fallen more than 600. update should follow spawnRandom, because that call clears started,
 * distance and rotation.
 */
package com.brimero.kiwitheparrot;

import d.a.c.g.a_2;
import java.util.Random;
import org.andengine.opengl.d.e;

// Spawns an accessory sprite and animates it falling away
public class ThrowSpawner {

    private long startTime;
    private boolean started;
    private Random random;
    private GameState resources = GameState.getInstance();
    private float[] baseX, baseY;
    private float rotation;
    /**
     * static, so every ThrowSpawner shares one fall distance.
     */
    static float distance;
    d.a.b.a_2 scene;
    private a_2 sprites[];
    private int index;

    public ThrowSpawner() {
        random = new Random();
        sprites = new a_2[3];
        baseX = new float[3];
        baseY = new float[3];
    }
    // Scale sprite size by factor
    private void scaleSprite(a_2 sprite, float value) {
        sprite.D0(sprite.x0() * value);
        sprite.B0(sprite.w0() * value);
    }

    // Initialize spawner
    public void init(e bufferObjectManager, d.a.b.a_2 scene) {
        this.scene = scene;
        sprites[0] = new a_2(270,307,resources.accessoryRegions.get(2),bufferObjectManager);
        sprites[1] = new a_2(270,307,resources.accessoryRegions.get(3),bufferObjectManager);
        sprites[2] = new a_2(270,307,resources.accessoryRegions.get(4),bufferObjectManager);
        for (int m=0; m<3; m++) {
            sprites[m].o0(false);
            scaleSprite(sprites[m], 2);
            GameWorld.getInstance().playerController.tail.N(sprites[m]);
            baseX[m] = sprites[m].m();
            baseY[m] = sprites[m].E();
        }
    }

    // Reset and spawn a random accessory
    public void spawnRandom() {

        for (int m=0; m<3; m++) {
            sprites[m].o0(false);
        }

        // Picks index 0, 1 or 2 with equal odds.
        index = random.nextInt(3);

        distance = 0;
        rotation = 0;
        started = false;

        sprites[index].i0(baseX[index], baseY[index]);
        sprites[index].k0(rotation);

        // The reparenting is queued through scene.y rather than done inline, so the sprite shows
        // once that Runnable runs.
        scene.y(new Runnable() {
            public void run() {
                // Re-attach sprite to the throw layer and show it
                sprites[index].getParent().F(sprites[index]);
                GameWorld.getInstance().playerController.tail.N(sprites[index]);
                sprites[index].o0(true);
            }
        });

    }

    // Hide sprites and return true once the sprite has fallen far enough
    public boolean isFinished() {
        // Falling at 400 per unit of deltaTime, 600 is passed after 1.5 units of deltaTime
        // following the one-second delay.
        if (distance > 600) {
            for (int m = 0; m < 3; m++) {
                sprites[m].o0(false);
            }
            return true;
        }
        return false;
    }

    // Update positions and rotation
    public void update() {

        // The first call after spawnRandom stamps the start time, which begins the one-second
        // hold.
        if (!started) {
            started = true;
            startTime = System.currentTimeMillis();
        }

        if (System.currentTimeMillis() - startTime > 1000) {
            // distance is still 0 only on the first moving frame, so the sound and the move to
            // hudLayer happen once per throw.
            if (distance == 0) {
                SoundManager.getInstance().play(2);
                sprites[index].getParent().F(sprites[index]);
                resources.hudLayer.N(sprites[index]);
            }
            if (index != 99) {
                distance += LiveWallpaper.deltaTime * 400;
                rotation += LiveWallpaper.deltaTime * 100;
                sprites[index].i0(baseX[index], baseY[index] + distance);
                sprites[index].k0(rotation);
            }
        }

    }

}
