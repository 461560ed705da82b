/*
 * Holds the game-wide state shared by the other classes: layers, camera offsets, screen size,
 * region lists and the price text. getInstance creates the single instance on first use.
 */
package com.brimero.kiwitheparrot;

import java.util.ArrayList;

public class GameState {
  	d.a.c.a_2 sceneLayer;
	d.a.c.a_2 backgroundLayer;
	d.a.c.a_2 birdLayer;
	d.a.c.a_2 foregroundLayer;
	d.a.c.a_2 hudLayer;
    d.a.c.a_2 overlayLayer;

    d.a.c.e.e gameScene;
    boolean landscape;
    int cameraX;
    int cameraY;
    int screenWidth = 480;
    int screenHeight = 800;

    BillingManager billingHelper;
    public String fullVersionPrice;
    String versionName;
    int versionCode;

    float touchFactorX;
    float touchFactorY;

    /**
     * Other classes read these lists by fixed index; HatDisplay, for example, reads bodyRegions
     * entries 19 to 22. Both lists must therefore be filled before any sprites are created.
     */
    ArrayList<org.andengine.opengl.c.j.c_2> bodyRegions = new ArrayList<org.andengine.opengl.c.j.c_2>();
    ArrayList<org.andengine.opengl.c.j.c_2> accessoryRegions = new ArrayList<org.andengine.opengl.c.j.c_2>();

    /**
     * ParticleSystem.updateSpeed keeps this between 0.5 and 2.
     */
    float speedMultiplier = 0.5f;


    private GameState() {
    }

	private static GameState instance;

	public static synchronized GameState getInstance() {
      	if(instance == null) {
        	instance = new GameState();
      	}
      	return instance;
	}

}
