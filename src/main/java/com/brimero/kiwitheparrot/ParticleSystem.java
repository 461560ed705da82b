/*
 * Animates five sprites on GameState's scene layer, but only while theme is 3 and fullVersionPack
 * is set. initParticles must run first to fill the static particles array. Each update advances
 * every particle's position and rotation, passes them to its sprite's i0 and k0, and moves any
 * particle past the right or bottom limit back to a random spot left of the camera. updateSpeed
 * also drives the shared GameState.speedMultiplier, which scales horizontal speed.
 */
package com.brimero.kiwitheparrot;

import java.util.Random;

public class ParticleSystem {
  private Settings2 settings = Settings2.getInstance();
  
  private Random random;


  public class Particle{
    d.a.c.g.a_2 sprite;
    float x;
    float y;
    float scale;
    float width;
    float height;
    float speed;
    float rotation;
    float swayRange;
    int direction;
    float opacity;
  }
  public static Particle[] particles = new Particle[5];

  
  float elapsed = 0;
  private float interval = 3f;
  private float speedDelta = 0.001f;
  
  
  public ParticleSystem() {
    random = new Random();
  }
  
  
  private Particle recycleIfOffscreen(Particle particle) {
    GameState state = GameState.getInstance();
  
      // The limits include the camera and the sprite's x0() and w0(): with width 480, cameraX 0
      // and x0() 40, a particle is recycled once x exceeds 520. Scale, rotation, direction and
      // opacity are kept.
      if (particle.x > state.screenWidth - state.cameraX + particle.sprite.x0() || particle.y > state.screenHeight + state.cameraY + particle.sprite.w0()) {
      particle.x = -state.cameraX - randomRange(100, 300);
      particle.y = randomRange(-200, 300) + state.cameraY;
      particle.speed = randomRange(0.5f, 1f);
      particle.swayRange = randomRange(20f, 50f);
    }
    
    return particle;
  }  
  private void scaleSprite(d.a.c.g.a_2 sprite, float factor) {
    sprite.D0(sprite.x0() * factor);
    sprite.B0(sprite.w0() * factor);
  }
  
  
  /**
   * Returns a value in [min, max), because nextFloat lies in [0, 1).
   */
  private float randomRange(float min, float max) {
    float range = max - min;
    return min + range * random.nextFloat();
  }
  
  
  private void updateSpeed() {
    elapsed += LiveWallpaper.deltaTime;
    
    // After each interval, a 3-unit burst at +0.5 lifts the multiplier from 0.5 to the cap of 2
    // (0.5 + 0.5 × 3). A fall at -0.2 then takes 7.5 units to return to 0.5, while a new interval
    // of 20 to 30 is drawn.
    if (elapsed > interval && elapsed < interval + 3) {speedDelta = 0.5f;}
    if (elapsed > interval + 3) {
      elapsed = 0;
      interval = randomRange(20f, 30f);
      speedDelta = -0.2f;
    }
    
    GameState state = GameState.getInstance(); 
    state.speedMultiplier = Math.max(Math.min(state.speedMultiplier + speedDelta * LiveWallpaper.deltaTime, 2), 0.5f);
  }
  


  public void initParticles(org.andengine.opengl.d.e vboManager, int textureID, float speed){
    GameState state = GameState.getInstance();
  
    for (int i = 0; i < 5; i++) {
      particles[i] = new Particle();
      particles[i].x = random.nextInt(state.screenWidth);
      particles[i].y = random.nextInt(state.screenHeight);
      particles[i].scale = randomRange(1.5f, 2f);
      particles[i].speed = random.nextInt(10) * 0.1f + speed;
      particles[i].swayRange = randomRange(20f, 50f);
      particles[i].rotation = random.nextInt(360);
      // 1 or 2, with 2 mapped to -1, so the rotation runs either way.
      particles[i].direction = random.nextInt(2) + 1;
      if (particles[i].direction == 2) {particles[i].direction = -1;}
      particles[i].opacity = randomRange(0.7f, 0.9f);
      particles[i].sprite = new d.a.c.g.a_2(particles[i].x, particles[i].y, state.bodyRegions.get(textureID), vboManager);
      // Stored before scaleSprite, so these are the unscaled sizes.
      particles[i].width = particles[i].sprite.x0();
      particles[i].height = particles[i].sprite.w0();
      scaleSprite(particles[i].sprite, particles[i].scale);
      state.sceneLayer.N(particles[i].sprite);
    }
  }
  
  
  public void setVisible(boolean visible){
    for (int i = 0; i < 5; i++) {
      particles[i].sprite.o0(visible);
    } 
  }
  

  
  public void update(){
    if (settings.theme == 3 && settings.fullVersionPack) {
      updateSpeed();
      for (int i = 0; i < 5; i++) {
        // Step example: deltaTime 0.016, scale 2, speed 1 and multiplier 0.5 give 0.016 × 2 × 1 ×
        // 100 × 1 = 3.2. The vertical step ignores both speed and the multiplier.
        particles[i].x += LiveWallpaper.deltaTime * particles[i].scale * particles[i].speed * 100 * (GameState.getInstance().speedMultiplier * 2);
        particles[i].y += LiveWallpaper.deltaTime * particles[i].scale * 100;
        particles[i].rotation += LiveWallpaper.deltaTime * particles[i].direction * particles[i].swayRange;
        particles[i].sprite.i0(particles[i].x, particles[i].y);
        particles[i].sprite.k0(particles[i].rotation);
        particles[i] = recycleIfOffscreen(particles[i]);
      }
    }
  }  
}
