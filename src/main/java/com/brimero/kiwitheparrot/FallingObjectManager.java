/*
 * Keeps a fixed pool of 150 particles that drift down across the camera view, each drawn by its
 * own sprite. initParticles must run first: it fills the static array and gives each particle a
 * sprite on texture region 29 of GameState.bodyRegions. resetParticles then scatters the pool over
 * the visible area, picks new speeds and hands a Runnable to the scene host that re-attaches each
 * sprite to the background or scene layer. After that, updateParticles moves, recycles and places
 * every particle on each call. updateScrollOffset sets how far above the camera recycled particles
 * reappear.
 */
package com.brimero.kiwitheparrot;

import java.util.Random;

public class FallingObjectManager {
    /**
     * Static, so every manager instance shares this one pool; its slots stay null until
     * initParticles fills them, and every loop below runs over all 150.
     */
    static public Particle[] particles = new Particle[150];
    private GameState sceneConfig = GameState.getInstance();
    private Settings2 settings = Settings2.getInstance();
    private org.andengine.opengl.c.j.c_2 texture;
    private Random random = new Random();
    /**
     * Extra distance above cameraY where particles start; only updateScrollOffset sets it, and it
     * is 0 until then.
     */
    private int scrollOffset = 0;

    private d.a.b.a_2 sceneHost;

    /**
     * Uniform value in [min, max), since nextFloat is in [0, 1); for example, min 1 and max 10
     * with a draw of 0.5 give 5.5.
     */
    private float randomBetween(float min, float max) {
        return min + (max - min) * random.nextFloat();
    }

    public void initParticles(org.andengine.opengl.d.e BufferManager, d.a.b.a_2 sceneHost) {

        this.sceneHost = sceneHost;

        texture = sceneConfig.bodyRegions.get(29);

        for (int i = 0; i < particles.length; i++) {
            particles[i] = new Particle();
            // This first speed falls in [0.05, 0.2); resetParticles later replaces it.
            particles[i].speed = randomBetween(0.025f, 0.1f) * 2;
            // Width scales with the speed drawn just above; for example, a region 40 wide at speed
            // 0.1 gives 4.
            particles[i].width = texture.getWidth() * particles[i].speed;

            if (random.nextInt(2) == 0)
                particles[i].flipped = true;
            if (random.nextInt(2) == 1)
                particles[i].flipped = false;

            particles[i].scale = random.nextFloat();
            particles[i].swayAmount = randomBetween(1, 10);

            // Angle lies between 1.56 and 2.55, in steps of 0.01.
            particles[i].angle = (float) (1.56 + random.nextInt(100) * 0.01);
            // A direction of 0 makes moveParticle push the particle toward larger x, and 1 toward
            // smaller x.
            particles[i].direction = random.nextInt(2);

            // Each sprite is an anonymous subclass whose g0 override first calls the superclass g0
            // and then calls h0 with the elapsed seconds for all three arguments.
            particles[i].sprite = new d.a.c.g.a_2(0, 0, texture, BufferManager) {

                @Override
                public void g0(float pSecondsElapsed) {
                    super.g0(pSecondsElapsed);
                    super.h0(pSecondsElapsed, pSecondsElapsed, pSecondsElapsed);
                }
            };
        }
    }

    private void moveParticle(Particle particle) {
        // The particle falls 160 units per second per unit of speed; for example, deltaTime 0.02
        // at speed 0.5 adds 1.6 to y.
        particle.y += LiveWallpaper.deltaTime * particle.speed * 80 * 2.0f;

        // Sideways drift is 4 times swayAmount per second, so a swayAmount of 5 at deltaTime 0.02
        // shifts x by 0.4.
        if (particle.direction == 0)
            particle.x += LiveWallpaper.deltaTime * 2.0f * 2 * particle.swayAmount;
        if (particle.direction == 1)
            particle.x -= LiveWallpaper.deltaTime * 2.0f * 2 * particle.swayAmount;
    }

    // Particles that fell below the screen start again above it at a random x.
    private void recycleParticle(final Particle particle, final float spriteWidth, final float spriteHeight) {
        // Only y triggers a recycle, once it passes 20 below the bottom edge at screenHeight +
        // cameraY.
        if (particle.y > sceneConfig.screenHeight + sceneConfig.cameraY + 20) {
            // The x range uses the negated cameraX, so cameraX 100 with screenWidth 800 draws from
            // [-100, 700).
            particle.x = randomBetween(-sceneConfig.cameraX, sceneConfig.screenWidth - sceneConfig.cameraX);
            particle.y = sceneConfig.cameraY - scrollOffset - 20;
        }
    }

    public void resetParticles(final boolean status) {

        for (int i = 0; i < particles.length; i++) {

            particles[i].x = randomBetween(-sceneConfig.cameraX, sceneConfig.screenWidth - sceneConfig.cameraX);
            // Start heights cover the whole band from the recycle line down to the bottom edge, so
            // after a reset the particles do not all enter at the top.
            particles[i].y = randomBetween(sceneConfig.cameraY - scrollOffset - 20, sceneConfig.screenHeight + sceneConfig.cameraY);

            // With 150 slots, indices 0 to 104 get slow speeds in [0.1, 0.5) and the last 45 get
            // fast ones in [0.8, 1.0).
            if (i < 105)
                particles[i].speed = randomBetween(0.1f, 0.5f);
            else
                particles[i].speed = randomBetween(0.8f, 1.0f);

            // Passes speed times 0.6 to m0; for example, speed 0.5 gives 0.3.
            particles[i].sprite.m0(particles[i].speed * 2.0f * 0.3f);

            particles[i].sprite.o0(status);
        }

        // Slow particles go behind the scene, fast ones in front.
        sceneHost.y(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < particles.length; i++) {

                    if (particles[i].sprite.A())
                        particles[i].sprite.getParent().F(particles[i].sprite);

                    // The 0.3 cut only splits the slow group: fast speeds of 0.8 and up always go
                    // to sceneLayer, and only slow ones below 0.3 go to backgroundLayer.
                    if (particles[i].speed < 0.3) {
                        sceneConfig.backgroundLayer.N(particles[i].sprite);
                    } else {
                        sceneConfig.sceneLayer.N(particles[i].sprite);
                    }
                }
            }
        });
    }

    /**
     * A portrait height under 800 gives a negative offset, so 700 gives -50, and the int cast
     * drops fractions, so 801 gives 0.
     */
    public void updateScrollOffset() {
        // Takes half the height beyond 800 in portrait; for example, 1000 gives
        // 100. Otherwise the offset is 0.
        scrollOffset = !sceneConfig.landscape ? (int) ((sceneConfig.screenHeight - 800) * 0.5f) : 0;
    }

    public void updateParticles() {
        // Particles move only for theme 2 with the full version; otherwise they stay where
        // resetParticles put them.
        if (settings.theme != 2 || !settings.fullVersionPack) return;
        for (int i = 0; i < particles.length; i++) {
            moveParticle(particles[i]);
            recycleParticle(particles[i], particles[i].width, particles[i].width);
            // The position is copied to the sprite after moving and recycling, so the sprite shows
            // the recycled spot in the same call.
            particles[i].sprite.i0(particles[i].x, particles[i].y);
        }
    }

    /**
     * Holds the state of one particle; the manager reads and writes these fields directly, and
     * sprite stays null until initParticles runs.
     */
    class Particle {
        d.a.c.g.a_2 sprite;
        float speed;
        float x, y;
        float angle;
        float scale;
        float width;
        float swayAmount;
        int direction;
        boolean flipped;
    }
}
