/*
 * Recycles a static pool of five sprites built from bodyRegions entry 4 on GameState's scene
 * layer; createObstacles must run first. Each moveObstacles call adjusts, via p0, m0 and g0 scaled
 * by deltaTime, every sprite whose E() is above a cutoff. While KiwiController.state is 1, it also
 * passes sprites below the cutoff to respawnObstacle.
 */
package com.brimero.kiwitheparrot;

import android.opengl.GLES20;

import java.util.Random;

public class ObstacleSpawner {

  private GameState gameState = GameState.getInstance();
  private KiwiController controller = KiwiController.getInstance();
 
  private Random random;
    public static d.a.c.g.a_2[] obstacles = new d.a.c.g.a_2[5];

  int verticalOffset;

   public ObstacleSpawner() {
     random = new Random();
    verticalOffset = 0;
   }
   
  private void respawnObstacle(d.a.c.g.a_2 obstacle) {
    boolean canSpawn = true;

    //1. go through array and check min distance
    for (int i = 0; i < 5; i++) {
      // A single sprite with E() above 80 - w0() - 5 blocks the respawn; with w0() at 20, that
      // limit is 55.
      if (obstacles[i].E() > 80f - obstacles[i].w0() - 5f) {canSpawn = false;}
    }

    //2. if OK respawn
    if (canSpawn){
      obstacle.i0(350f + random.nextInt(30), 80f);
      obstacle.m0(0.3f);
      obstacle.g0(0.35f);
    }
  }
  public void createObstacles(org.andengine.opengl.d.e vboManager){
    for (int i = 0; i < 5; i++) {
      obstacles[i] = new d.a.c.g.a_2(0f, -500f, gameState.bodyRegions.get(4), vboManager);
      gameState.sceneLayer.N(obstacles[i]);
      obstacles[i].i0(0, -200f);
      obstacles[i].u0(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
      obstacles[i].g0(0.3f);
    }
  }
  
  public void updateVerticalOffset() {
    if (gameState.landscape) {
      verticalOffset = 0;
    } 
    else{
      // In portrait mode, the offset is half the height beyond 800: screenHeight 1000 gives 100,
      // and the default 800 gives 0.
      verticalOffset = (int)((gameState.screenHeight - 800) * 0.5f); 
    }
  }
  
  public void moveObstacles(){
    for (int i = 0; i < 5; i++){
      if (obstacles[i].E() < -obstacles[i].w0() - verticalOffset -30f && controller.state == 1) {
        respawnObstacle(obstacles[i]);
      } 
      // This check comes after the respawn step, so a sprite just placed at 80 is also adjusted in
      // the same call.
      if (obstacles[i].E() > -obstacles[i].w0() - verticalOffset - 30f) {
        obstacles[i].p0(obstacles[i].E() - 20f * LiveWallpaper.deltaTime);
        obstacles[i].m0((float) (obstacles[i].W() + 0.15 * LiveWallpaper.deltaTime));
        obstacles[i].g0((float) (obstacles[i].S() - 0.02 * LiveWallpaper.deltaTime));
        if (obstacles[i].S() < 0f){obstacles[i].g0(0.01f);}
      }
    }
  }
  
}
