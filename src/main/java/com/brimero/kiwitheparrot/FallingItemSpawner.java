/*
 * Keeps six falling items in the static items array. createItems builds them once and adds each
 * sprite to sceneLayer. updateItems then runs every frame: each item whose E() value is above a
 * threshold gets p0 lowered by deltaTime*20, its rotation raised, its speed shrunk and its swing
 * advanced. An item below the threshold is respawned, but only while KiwiController state is 3;
 * outside state 3 speed only decays. fixY comes from updateFixY and shifts that threshold.
 * createItems must run before updateItems, because every slot is read.
 */
package com.brimero.kiwitheparrot;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class FallingItemSpawner {
	public class FallingItem{
		private d.a.c.g.a_2 sprite;
		private float speed;
		private float rotation;
		private float swing;
		private float swingSpeed;
		private boolean movingRight;
	}
	/**
	 * Static and fixed at six slots; the loops here hard-code 6, so changing the size means
	 * changing them too.
	 */
	public static FallingItem items[] = new FallingItem[6];
	private GameState assets = GameState.getInstance();
	private NetworkUtils logger;
	private Random random;
	int fixY;
	
	public FallingItemSpawner(){
		logger = NetworkUtils.getInstance();
		random = new Random();
		fixY = 0;
	}
	
	// Respawns only when no other item is still close to the start position
	private void respawnItem(FallingItem item) {
		// Every slot is checked, including the item itself. For example, with w0() of 40 the limit
		// is 110-40-15 = 55, and any item above it blocks the respawn for this frame.
		boolean add = true;
		for(int i = 0; i< 6; i++){
			if(items[i].sprite.E() > 110 - items[i].sprite.w0()-15){
				add = false;
			}
		}
		if(add){
			// nextInt(30) gives 0..29, so the first argument falls in 350..379.
			item.sprite.i0(350+random.nextInt(30), 110);
			item.rotation = 0.5f;
			item.speed = 0.35f;
		}
	}
	
	private void swingItem(FallingItem item){
		// Swing ping-pongs between about -5 and 5. It flips only after passing a bound, so it can
		// overshoot by one step. The rate is deltaTime*(10+swingSpeed), and swingSpeed lies in
		// [0,10).
		if(item.swing > 5){
			item.movingRight = true;
		}
		if(item.swing < -5){
			item.movingRight = false;
		}
		
		if(item.movingRight){
			item.swing -= LiveWallpaper.deltaTime*(10+item.swingSpeed);
		}
		if(!item.movingRight){
			item.swing += LiveWallpaper.deltaTime*(10+item.swingSpeed);
		}
	}
	
	public void createItems(org.andengine.opengl.d.e buffer){
		for(int i = 0; i< 6; i++){
			items[i] = new FallingItem();
			items[i].sprite = new d.a.c.g.a_2(0, -50, GameState.getInstance().bodyRegions.get(5), buffer);
			assets.sceneLayer.N(items[i].sprite);
			items[i].sprite.u0(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			items[i].sprite.g0(0.3f);
			// Per-item random swing rate and starting swing (-5..4), so the items do not move in
			// step.
			items[i].swingSpeed = random.nextFloat()*10;
			items[i].swing = random.nextInt(10)-5;
		}
	}
	
	public void updateFixY() {
    	if (d.a.d.b.a.a_2.p) {
        	fixY = 0;
        } else {
        	// When p is false, fixY is half of screenHeight minus 800, truncated. For example, a
        	// height of 1280 gives 240, and a height below 800 gives a negative shift.
        	fixY = (int) (0.5f * (assets.screenHeight - 800));
        }
		logger.log("ZZZ setByScreenOrientation fixY = " + fixY);
    }
	
	public void updateItems(){
		for(int i = 0; i< 6; i++){
			// The threshold is -w0()-fixY-30. For example, w0() 50 and fixY 240 give -320.
			if(items[i].sprite.E() < -items[i].sprite.w0()-fixY-30
					&& KiwiController.getInstance().state == 3){
				respawnItem(items[i]);
			}
			if(items[i].sprite.E() > -items[i].sprite.w0()-fixY-30){
				items[i].sprite.p0(items[i].sprite.E()-LiveWallpaper.deltaTime*20);
				items[i].rotation += LiveWallpaper.deltaTime*0.05;
				items[i].speed -= LiveWallpaper.deltaTime*0.02;
				// Speed is clamped to 0.01 instead of going negative, because it is passed to g0
				// every frame.
				if(items[i].speed<0) items[i].speed = 0.01f;
				
				swingItem(items[i]);
				
				items[i].sprite.m0(items[i].rotation);
				items[i].sprite.g0(items[i].speed);
				items[i].sprite.k0(items[i].swing);
				
			}
			if(KiwiController.getInstance().state != 3){
				// Outside state 3, speed decays by 0.1 per second, but only while the result stays
				// positive.
				if(items[i].speed-LiveWallpaper.deltaTime*0.1f > 0)
				items[i].speed -= LiveWallpaper.deltaTime*0.1f;
			}
		}
	}
}
