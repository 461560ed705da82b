/*
 * Builds the parrot from four nodes: body, headPivot, torso and tail. Each frame, update turns
 * KiwiController's state number into motion. Per-state helpers adjust scale, baseX and the static
 * offsetY, speed and tilt, and update then copies scale, position and tilt onto body and follows
 * it with the other three nodes. State 10 runs a timed sequence that works together with
 * GameWorld's throwSpawner and shakeEffect. isTouching maps the current touch point into sprite
 * space. createBody must run before update.
 */
package com.brimero.kiwitheparrot;

public class PlayerController {
	public d.a.c.a_2 body;
	public d.a.c.a_2 headPivot;
	private d.a.c.g.a_2 headSprite;
	public d.a.c.a_2 torso;
	private d.a.c.g.a_2 leftWing;
	private d.a.c.g.a_2 rightWing;
	public d.a.c.a_2 tail;
	private d.a.c.g.a_2 foot;
	/**
	 * offsetY, speed and tilt are static, so every instance shares them.
	 */
	static float offsetY;
	private float baseY;
	private float offsetX;
	private float baseX;
	private float scale = 1;
	boolean started = false;
	boolean shaken = false;
	float jumpForce = 1;
	private GameState assets = GameState.getInstance();
	private KiwiController state = KiwiController.getInstance();
	private long stateStart;
	private boolean active;
	static float speed;
	static float tilt;
	private Oscillator oscillator;
	
	
	public PlayerController(){
	}
	public boolean isHeadTouching() {
		return isTouching(headSprite);
	}
	
	// Checks whether the current touch point lies inside the sprite's bounds
	public boolean isTouching(d.a.c.g.a_2 sprite) {
		boolean isTouching = false;
		if (sprite != null) {
			// Touch x is scaled and has cameraX subtracted; touch y is scaled and has cameraY
			// added.
			float x = d.a.d.b.a.a_2.l_2*assets.touchFactorX - assets.cameraX;
			float y = d.a.d.b.a.a_2.m*assets.touchFactorY + assets.cameraY;
			int offsetX = 0;
			int offsetY = 0;
			// Only one axis is corrected: x when p is true, y otherwise. For example, a width of
			// 1280 gives an x shift of 240.
			if (d.a.d.b.a.a_2.p) {
	        	offsetX = (int) (0.5f * (assets.screenWidth - 800));
	        }
	        if (!d.a.d.b.a.a_2.p) {
	        	offsetY = (int) (0.5f * (assets.screenHeight - 800));
	        }
			x -= offsetX;
	        y -= offsetY;
			// Comparisons are strict, so a point exactly on an edge does not count as touching.
			if (x > sprite.m() && x < sprite.m() + sprite.x0()) {
				if (y > sprite.E() && y < sprite.E() + sprite.w0()) {
					isTouching = true;
				}
			}
		}
		return isTouching;
	}
	
	public void clearState() {
	}
	
	private void updateAngry(){
		if(state.state == 5){
    		// In state 5, scale grows by 0.05 per second until it passes 1.03. It can overshoot by
    		// one step.
    		if(scale<1.03){
    			scale += LiveWallpaper.deltaTime*0.05f;
    		}
    	}
	}
	
	private void settle(){
		if(state.state == 0
				|| state.state == 4){
			baseX = 0;
			// In states 0 and 4, offsetY eases toward 0 at ten times its distance per second,
			// stopping inside ±0.5. From 100 at deltaTime 0.016 it moves 16.
			if(offsetY > .5f){
				offsetY -= LiveWallpaper.deltaTime*NetworkUtils.getInstance().absDifference(0, offsetY)*10;
			}
			if(offsetY < -.5f){
				offsetY += LiveWallpaper.deltaTime*NetworkUtils.getInstance().absDifference(0, offsetY)*10;
			}
			// The band [0.999, 1] is a dead zone where scale stops changing.
			if(scale>1)
	    		scale -= LiveWallpaper.deltaTime*0.1f;
	    	if(scale<0.999f)
	    		scale += LiveWallpaper.deltaTime*0.1f;
			tilt = 0;
		}
	}
	
	private void updateWings(){
		// Both wings are hidden first, so at most one shows: the left wing in state 1, the right
		// wing in state 5.
		leftWing.o0(false);
		rightWing.o0(false);
		if(state.state == 1)
			leftWing.o0(true);
		else if(state.state == 5)
			rightWing.o0(true);
	}
	
	// Timed sequence: jump up, fly off screen after 500 ms, drop back in after 3 s
	private void updateHunt(){
		if(state.state == 10){
			// active latches, so the sequence runs to the end even if state leaves 10. It ends
			// only when throwSpawner.isFinished().
			if(!active){
				// stateStart marks the start of the phase timings. started and shaken make their
				// one-time actions run once per sequence.
				stateStart = System.currentTimeMillis();
				active = true;
				speed = 100;
				scale = 1;
				jumpForce = 1;
				started = false;
				shaken = false;
			}
			
		}
		if(active){
			// Branches are checked from the longest time down: 0–500 ms jump, 500–3000 ms fly off,
			// after 3000 ms drop back in.
			if(System.currentTimeMillis()-stateStart > 3000){
				if(!started){
					// One-time drop setup: the bird is placed at offsetY -800 and falls at speed
					// 300, which takes about 2.7 s to reach 0.
					GameWorld.getInstance().throwSpawner.spawnRandom();
					baseX = 0;
					offsetY = -800;
					scale = 1;
					started = true;
					speed = 300;
					GameWorld.getInstance().shakeEffect.removeSprite();
				}
				
				// While descending, shake(30, 400) and sound 5 run every frame. On landing,
				// offsetY is clamped to 0, throwSpawner.update is called, the shake decays and the
				// sound stops.
				if(offsetY + LiveWallpaper.deltaTime*speed < 0){
					offsetY += LiveWallpaper.deltaTime*speed;
					GameWorld.getInstance().shakeEffect.shake(30, 400);
					SoundManager.getInstance().play(5);
				}else{
					offsetY = 0;
					GameWorld.getInstance().throwSpawner.update();
					GameWorld.getInstance().shakeEffect.decreaseShake();
					SoundManager.getInstance().stop(5);
				}
				if(GameWorld.getInstance().throwSpawner.isFinished()){
					state.state = 0;
					active = false;
				}
			}
			else if(System.currentTimeMillis()-stateStart > 500){
				if(!shaken){
					GameWorld.getInstance().shakeEffect.reattachSprite();
					shaken = true;
				}
				// Speed gains 1200 per second while speed plus deltaTime*1500 stays below 1500.
				// Meanwhile baseX moves by -0.7*speed and offsetY by +speed per second.
				if(speed+LiveWallpaper.deltaTime*1500 < 1500)
					speed += LiveWallpaper.deltaTime*1200;
				baseX -=LiveWallpaper.deltaTime*speed*0.7f;
				offsetY += LiveWallpaper.deltaTime*speed;
				scale += LiveWallpaper.deltaTime*speed*0.0009f;
			} else if(System.currentTimeMillis()-stateStart > 0){
				// jumpForce starts at 1 from the sequence reset. The > 0 guard stops recomputing
				// it once it reaches 0 or below.
				if(jumpForce > 0)
					jumpForce = 7 * NetworkUtils.getInstance().absDifference(-100, offsetY);
				
				baseX -=LiveWallpaper.deltaTime*jumpForce*0.2f;
				
				offsetY -= LiveWallpaper.deltaTime*jumpForce;
				GameWorld.getInstance().shakeEffect.increaseShake();
			}
		}
	}
	private void updateFlight(){
		if(state.state == 1){
			// In state 1, speed is three times absDifference(-30, offsetY). offsetY only moves if
			// the step keeps it above -30, so it eases down toward -30 and stops short of it.
			speed = 3 * NetworkUtils.getInstance().absDifference(-30, offsetY);
			GameWorld.getInstance().shakeEffect.shake(10, 250);
			if(offsetY-LiveWallpaper.deltaTime*speed > -30)
				offsetY -= LiveWallpaper.deltaTime*speed;
		}
	}
	
	
	/**
	 * The same values go to all four nodes, so they stay together.
	 */
	private void setBodyPosition(float x, float y){
		body.l0(x, y);
		headPivot.l0(x, y);
		torso.l0(x, y);
		tail.l0(x, y);
	}
	
	private void setBodyOffset(float x, float y){
		body.n0(x, y);
		headPivot.n0(x, y);
		torso.n0(x, y);
		tail.n0(x, y);
	}

	private boolean flip;
	// Slow pulsing of the scale between 1.0 and 1.02
	private void updateSleep(){
		if(state.state == 3){
			// In sleep, offsetY only eases down from above; a negative offsetY is left unchanged
			// here.
			if(offsetY > .5f){
				offsetY -= LiveWallpaper.deltaTime*NetworkUtils.getInstance().absDifference(0, offsetY)*10;
			}
			
			// flip ping-pongs scale at 0.025 per second. It turns only after passing a bound, so
			// scale can slightly exceed 1.02 or dip below 1.
			if(scale>1.02){
				flip = false;
			}
			if(scale <1){
				flip = true;
			}
			if(flip)
				scale += LiveWallpaper.deltaTime*0.025f;
			if(!flip)
				scale -= LiveWallpaper.deltaTime*0.025f;
			
		}
	}
	
	private void updateShake(){
		if(state.state == 6){
			// Subtracting 5 centres the 0..10 oscillation, so tilt ranges about -5..5.
			tilt = oscillator.oscillate(10, 3)-5;
		}
	}
	
	public void createBody(org.andengine.opengl.d.e buffer){
		body = new d.a.c.a_2(0, 0);
		body.l0(393, 550);
		assets.birdLayer.N(body);
		
		headPivot = new d.a.c.a_2(0, 0);
		assets.foregroundLayer.N(headPivot);
	
		torso = new d.a.c.a_2(0, 0);
		assets.foregroundLayer.N(torso);
		
		tail = new d.a.c.a_2(0, 0);
		assets.hudLayer.N(tail);
        
		setBodyOffset(387, 600);
		setBodyPosition(387, 600);
		
        // Head and wings hang on torso, and the foot on tail. Both wings start hidden until
        // updateWings shows one.
        headSprite = NetworkUtils.getInstance().createSprite(206, 102, assets.bodyRegions.get(10), buffer);
        torso.N(headSprite);	
        
        leftWing = NetworkUtils.getInstance().createSprite(227, 194, assets.bodyRegions.get(17), buffer);
        torso.N(leftWing);
        leftWing.o0(false);
        
        rightWing = NetworkUtils.getInstance().createSprite(243, 194, assets.bodyRegions.get(16), buffer);
        torso.N(rightWing);
        rightWing.o0(false);
		
		foot = NetworkUtils.getInstance().createSprite(329, 286, assets.accessoryRegions.get(0), buffer);
		tail.N(foot);
		
        // Shared statics are reset here, and oscillator is created, because updateShake uses it.
        speed = 200;
        offsetY = 0;
        active = false;
        oscillator = new Oscillator();
	}
	
	// Swings a value between 0 and max, moving faster near the middle
	class Oscillator{
		private float value;
		private boolean moving;
		private float velocity;
		public float oscillate(int max, float vel){
			if(value > max){
				moving = true;
			}
			if(value < 0){
				moving = false;
			}
			if(!moving && value < max)
				value += LiveWallpaper.deltaTime*velocity;
			if(moving && value > 0)
				value -= LiveWallpaper.deltaTime*velocity;
			// Velocity is the distance of value from the nearer end, plus 1, times vel. For max 10
			// and vel 3: value 5 gives (5+1)*3 = 18, and value 0 gives (0+1)*3 = 3. On the first
			// call velocity is still 0, so value does not move.
			velocity = Math.abs(Math.abs(value-max*0.5f)-max*0.5f)+1;
			velocity *= vel;
			return value;
		}
	}
	
	/**
	 * settle runs after updateHunt, so the frame where updateHunt sets state 0 already starts
	 * settling.
	 */
	public void update(){
		updateWings();
		updateAngry();
		updateSleep();
		updateShake();
		updateHunt();
		updateFlight();
		settle();
		
		// Only body receives a position. headPivot, torso and tail follow it through j0(body) and
		// get the same scale and tilt.
		body.m0(scale);
		body.i0(baseX+offsetX,  offsetY + baseY);
		body.k0(tilt);
		
		headPivot.m0(scale);
		headPivot.j0(body);
		headPivot.k0(tilt);
		
		torso.m0(scale);
		torso.j0(body);
		torso.k0(tilt);
		
		tail.m0(scale);
		tail.j0(body);
		tail.k0(tilt);
	}
}
