/*
 * Animates 35 ambient sprites that drift up or down, sway sideways, pulse in opacity and reappear
 * at an edge when they leave the screen. init gives each particle a random position, scale,
 * direction, sway and fade phase, and puts its sprite on the background layer or the scene layer
 * depending on scale. Each update runs motion, then wrapping, then fading, then sprite placement,
 * and only for themes 0 and 1. The particles array is public, so other code can read the
 * particles' positions and scales.
 */
package com.brimero.kiwitheparrot;

import android.opengl.GLES20;
import d.a.c.g.a_2;
import java.util.Random;
import org.andengine.opengl.c.j.c_2;
import org.andengine.opengl.d.e;

// Handle motion in ambient particle sprites
public class ParticleField {

    /**
     * direction 0 moves down (y grows) and 1 moves up. swayType picks sine or cosine for the
     * sideways drift. size is the texture width times scale and is used for both edge tests.
     */
    class Particle {
        float x, y, scale, alpha, speed, size;
        float swayAmplitude;
        double angle;
        boolean fadingIn;
        int direction, swayType;
        a_2 sprite;
    }

    public Particle[] particles;
    private Settings2 settings = Settings2.getInstance();

    private c_2 texture;
    private Random random;

    // Constructor. Allocate space for particle array
    public ParticleField() {
        random = new Random();
        // This only allocates 35 empty slots. init must fill them before update or setVisible
        // dereference them.
        particles = new Particle[35];
    }

    // Wrap particle position for continuous loop
    private void wrapParticle(Particle particle, float w, float h) {
        float cameraX = GameState.getInstance().cameraX;
        float cameraY = GameState.getInstance().cameraY;
        // A falling particle is respawned just above the top edge, at y = -size, when it leaves
        // past the right edge, the left edge or the bottom.
        if (particle.direction==0) {
            if (particle.x > GameState.getInstance().screenWidth - cameraX || particle.x + w - cameraX < 0 || particle.y - cameraY > GameState.getInstance().screenHeight - cameraY) {
                particle.x = random.nextInt((int) (GameState.getInstance().screenWidth - cameraX));
                particle.y = 0 - particle.size;
                particle.alpha = random.nextFloat();
            }
        }
        if (particle.direction==1) {
            if (particle.x > GameState.getInstance().screenWidth - cameraX || particle.x + w - cameraX < 0 || particle.y + h - cameraY < 0) {
                // random.nextInt requires screenWidth - cameraX to be at least 1. A rising
                // particle restarts at the bottom edge.
                particle.x = random.nextInt((int) (GameState.getInstance().screenWidth - cameraX));
                particle.y = GameState.getInstance().screenHeight - cameraY;
                particle.alpha = random.nextFloat();
            }
        }
    }

    // Update particle's alpha
    private void updateFade(Particle particle) {
        if (particle.fadingIn) particle.alpha += LiveWallpaper.deltaTime;
        if (!particle.fadingIn) particle.alpha -= LiveWallpaper.deltaTime;
        // alpha ping-pongs between 0 and 1. Example: 0.98 + 0.05 = 1.03 is clamped to 1 and
        // switches to fading out.
        if (particle.alpha > 1) {
            particle.fadingIn = false;
            particle.alpha = 1;
        }
        if (particle.alpha < 0) {
            particle.fadingIn = true;
            particle.alpha = 0;
        }
        particle.sprite.g0(particle.alpha);
    }

    // Update particle's position
    private void updateMotion(Particle particle) {
        // The vertical speed is speed+30. Scale 0.5 gives speed 1.5, so 31.5 per unit of
        // deltaTime, and angle advances 0.315 per unit.
        if (particle.direction == 0) particle.y += LiveWallpaper.deltaTime * (particle.speed+30);
        if (particle.direction == 1) particle.y -= LiveWallpaper.deltaTime * (particle.speed+30);
        particle.angle += LiveWallpaper.deltaTime * (particle.speed+30) * 0.01;
        if (particle.swayType == 0) particle.x += Math.sin(particle.angle) * particle.swayAmplitude * LiveWallpaper.deltaTime * (particle.speed+30) * 0.25f;
        if (particle.swayType == 1) particle.x += Math.cos(particle.angle) * particle.swayAmplitude * LiveWallpaper.deltaTime * (particle.speed+30) * 0.25f;
    }

    // Initialize sprite array, scale, speed, etc
    public void init(e bufferObjectManager) {
        texture = GameState.getInstance().bodyRegions.get(3);
        for (int m=0; m<35; m++) {
            particles[m] = new Particle();
            particles[m].x = random.nextInt(GameState.getInstance().screenWidth);
            particles[m].y = random.nextInt(GameState.getInstance().screenHeight);
            // scale falls in [0.1, 1.1), and size and speed are derived from it. The swayAmplitude
            // below steps by 0.5 from 0 to 9.5, and angle starts between 1.56 and 2.55.
            particles[m].scale = random.nextFloat() + 0.1f;
            particles[m].size = texture.getWidth() * particles[m].scale;
            particles[m].speed = particles[m].scale * 3f;
            // These are two independent draws and fadingIn starts false, so it ends true only when
            // the first draw is 0 and the second is 0, one time in four.
            if (random.nextInt(2) == 0) particles[m].fadingIn = true;
            if (random.nextInt(2) == 1) particles[m].fadingIn = false;
            particles[m].alpha = random.nextFloat();
            particles[m].direction = random.nextInt(2);
            particles[m].swayAmplitude = (float)(random.nextInt(20) * 0.5);
            particles[m].angle = 1.56 + (random.nextInt(100)*0.01 );
            particles[m].swayType = random.nextInt(2);
            particles[m].sprite = new a_2(particles[m].x, particles[m].y, texture, bufferObjectManager);
            particles[m].sprite.u0(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
            particles[m].sprite.m0(particles[m].scale);
            // Particles with scale below 0.5 go to backgroundLayer; the rest go to sceneLayer.
            if (particles[m].scale < 0.5f) {
                GameState.getInstance().backgroundLayer.N(particles[m].sprite);
            } else {
                GameState.getInstance().sceneLayer.N(particles[m].sprite);
            }

        }
    }

    // Toggle visibility of all particles
    public void setVisible(boolean visible) {
        for (int m = 0; m < 35; m++) {
            particles[m].sprite.o0(visible);
        }
    }

    // Update particle motion and fade
    public void update() {
        // For any other theme the particles freeze in place without fading.
        if (settings.theme == 0 || settings.theme == 1) {
            for (int m = 0; m < 35; m++) {
                updateMotion(particles[m]);
                wrapParticle(particles[m], particles[m].size, particles[m].size);
                updateFade(particles[m]);
                particles[m].sprite.i0(particles[m].x, particles[m].y);
            }
        }
    }

}
