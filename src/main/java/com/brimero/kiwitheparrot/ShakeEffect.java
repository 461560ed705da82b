/*
 * Drives shakeOffset, a static value that update applies as opposite k0 values to two sprites. The
 * left sprite hangs on the player's body and the right one on its torso. States 2, 5 and 6 raise
 * the offset. An idle timer in state 0 triggers short shakes. decayShake lowers it in the
 * remaining states, and PlayerController also calls shake, increaseShake and decreaseShake. onLoad
 * must run after playerController.createBody.
 */
package com.brimero.kiwitheparrot;

import java.util.Random;

public class ShakeEffect {
	private boolean active;
	private d.a.c.g.a_2 leftSprite;
	private d.a.c.g.a_2 rightSprite;
	private d.a.c.g.a_2 bottomSprite;
	private float timer;
	private int duration = 5;
	private long startTime;
	static float shakeOffset;
	d.a.b.a_2 scene;
	
	private GameState assets = GameState.getInstance();
	private KiwiController state = KiwiController.getInstance();
	private Random random = new Random();
	
	int direction = -1;
	
	public ShakeEffect(){
	}
	
	
	private void decayShake(){
		// Decay happens only outside states 1, 2, 5, 6 and 10, and not during an idle shake.
		if(state.state != 1 &&
				state.state != 2 &&
				state.state != 5 &&
				state.state != 6 &&
				state.state != 10 &&
				!active){
			
			decreaseShake();
		}
	}
	
	// Starts a short idle shake after a random delay of 3 to 12 seconds
	private void updateTimer(){
		if(state.state == 0){
			
			// The first wait uses duration 5. Each later wait is nextInt(10)+3.
			if(timer < duration){
				timer += LiveWallpaper.deltaTime;
			}
			
			if(timer > duration && !active){
				active = true;
				timer = 0;
				duration = random.nextInt(10)+3;
				startTime = System.currentTimeMillis();
			}
			
			if(active){
				// An idle shake lasts 1000 ms, with max 8 and amount 50.
				if(System.currentTimeMillis()-startTime < 1000)
					shake(8, 50);
				else
					active = false;
			}
			else{
				active = false;
			}
		}
	}

	private void updateShakeLevel(){
		if(state.state == 2||
				state.state == 5 || 
				state.state == 6){
			// In states 2, 5 and 6, the offset rises by 25 per second until it passes 12.
			if(shakeOffset < 12)
				shakeOffset += LiveWallpaper.deltaTime*25;
		}
	}
	
	public void onLoad(org.andengine.opengl.d.e buffer, d.a.b.a_2 scene2) {
		scene = scene2;
		leftSprite = new d.a.c.g.a_2(199 ,301, assets.bodyRegions.get(25), buffer);
		leftSprite.l0(leftSprite.x0()*0.5f, 0);
		GameWorld.getInstance().playerController.body.N(leftSprite);	
		
		rightSprite = new d.a.c.g.a_2(463 ,320, assets.bodyRegions.get(26), buffer);
		rightSprite.l0(rightSprite.x0()*0.5f, 0);
		GameWorld.getInstance().playerController.torso.N(rightSprite);
		
		bottomSprite = new d.a.c.g.a_2(396 ,455, assets.bodyRegions.get(24), buffer);
		GameWorld.getInstance().playerController.body.N(bottomSprite);
		
		duration = 5;
	}
	
	public void removeSprite(){
		if(bottomSprite.A()){
			// The parent change is handed to scene.y as a Runnable instead of being done inline.
			// It happens only when bottomSprite.A() is true.
			scene.y(new Runnable() {
				@Override
				public void run() {
					bottomSprite.getParent().F(bottomSprite);
					GameWorld.getInstance().playerController.body.N(bottomSprite);
				}
			});
		}
	}
	
	public void reattachSprite(){
		if(bottomSprite.A()){
			scene.y(new Runnable() {
				@Override
				public void run() {
					bottomSprite.getParent().F(bottomSprite);
					GameWorld.getInstance().playerController.headPivot.N(bottomSprite);
				}
			});
		}
	}
	
	/**
	 * Direction flips only once the value is past a bound, so it can exceed max or drop below 0 by
	 * one step. For example, amount 50 at deltaTime 0.02 gives steps of 1.
	 */
	public void shake(float max, float amount) {
		if(shakeOffset > max){
			direction = -1;
		}
		if(shakeOffset < 0){
			direction = 1;
		}
		shakeOffset += LiveWallpaper.deltaTime*amount*direction;
    }
	
    public void decreaseShake() {
    	// The offset shrinks by 50 per second and never steps below 0. For example, 0.5 at
    	// deltaTime 0.016 (a step of 0.8) stays at 0.5.
    	if(shakeOffset-LiveWallpaper.deltaTime*50 > 0)
    		shakeOffset -= LiveWallpaper.deltaTime*50;
    }

    public void increaseShake() {
    	// Growth stops before 40. A step that would reach 40 is skipped entirely.
    	if(shakeOffset+LiveWallpaper.deltaTime*150 < 40)
    		shakeOffset += LiveWallpaper.deltaTime*150;
    }
	
	public void update(){
		updateShakeLevel();
		updateTimer();
		decayShake();
		leftSprite.k0(shakeOffset);
		rightSprite.k0(-shakeOffset);
	}

}
