/*
 * Lazily created singleton that owns one instance of each scene component and drives them.
 * initScene builds all components. onUpdate calls their per-frame methods in a fixed order.
 * updateOrientation forwards orientation changes. updateLayout shows the background sprite for the
 * current theme. initScene must run before onUpdate. updateLayout returns early while sprites[0]
 * is still null.
 */
package com.brimero.kiwitheparrot;

public class GameWorld {
	private static GameWorld instance = null;
	private Settings2 settings = Settings2.getInstance();

	private GameState assets = GameState.getInstance();
	
	public PlayerController playerController;
	public ScaledPanels sidePanels;
	public HunterEnemy eyes;
	public ShakeEffect shakeEffect;
	public ObstacleSpawner obstacleSpawner;
	public FallingItemSpawner fallingItems;
	public FallingObjectManager fallingParticles;
	public ParticleField clouds;
	public ThrowSpawner throwSpawner;
	public HatDisplay hats;
	public ParticleSystem flyingParticles;
	public ButtonStateUpdater themeUpdater;
	private KiwiPlayer bubble;
	public WingPair wings;
	public TalkController talkController;
	/**
	 * Indexed by settings.theme (0..3), filled from bodyRegions 6, 8, 9 and 7 in that order.
	 */
	public d.a.c.g.a_2 sprites[] = new d.a.c.g.a_2[4];
	
	private GameWorld(){
		playerController = new PlayerController();
		sidePanels = new ScaledPanels();
		eyes = new HunterEnemy();
		shakeEffect = new ShakeEffect();
		obstacleSpawner = new ObstacleSpawner();
		fallingItems = new FallingItemSpawner();
		fallingParticles = new FallingObjectManager();
		clouds = new ParticleField();
		throwSpawner = new ThrowSpawner();
		hats = new HatDisplay();
		flyingParticles = new ParticleSystem();
		themeUpdater = new ButtonStateUpdater();
		bubble = new KiwiPlayer();
		wings = new WingPair();
		talkController = new TalkController();
	}
	
	/**
	 * Synchronized, so concurrent first calls still create exactly one instance.
	 */
	public static synchronized GameWorld getInstance(){
		if(instance == null)
			instance = new GameWorld();
		
		return instance;
	}
	
	public void initScene(org.andengine.opengl.d.e buffer, d.a.b.a_2 scene){
		// These calls run before updateLayout can do any work, since updateLayout treats a null
		// sprites[0] as "not launched".
		sprites[0] =NetworkUtils.getInstance().createSprite(0,0, GameState.getInstance().bodyRegions.get(6), buffer);
		sprites[1] = NetworkUtils.getInstance().createSprite(0,0, GameState.getInstance().bodyRegions.get(8), buffer);
		sprites[2] = NetworkUtils.getInstance().createSprite(0,0, GameState.getInstance().bodyRegions.get(9), buffer);
		sprites[3] = NetworkUtils.getInstance().createSprite(0,0, GameState.getInstance().bodyRegions.get(7), buffer);
		
		for(int i = 0; i< 4; i++){
			assets.backgroundLayer.N(sprites[i]);
			sprites[i].C0(800, 800);
		}
		
		// createBody must come before shakeEffect.onLoad and talkController.createBeak. Both
		// attach sprites to playerController.body, torso or tail, which would still be null
		// otherwise.
		playerController.createBody(buffer);
		shakeEffect.onLoad(buffer, scene);
		flyingParticles.initParticles(buffer, 28, 0.2f);
		sidePanels.createPanels(buffer);
		eyes.init(buffer);
		obstacleSpawner.createObstacles(buffer);
		fallingItems.createItems(buffer);
		fallingParticles.initParticles(buffer, scene);
		clouds.init(buffer);
		talkController.createBeak(buffer);
		hats.createSprites(buffer);
		throwSpawner.init(buffer, scene);
		bubble.init(buffer);
		wings.createSprites(buffer);
		
	}

	public void updateLayout(){
		// sprites[0] is filled only by initScene, so a null value here means the scene has not
		// been built yet.
		if(sprites[0] == null){
			NetworkUtils.getInstance().log("APP NOT LAUNCHED, RETURN!!!!!");
			return;
		}
		// All four are hidden first, so only the theme sprite ends up visible.
		for(int i = 0; i< 4; i++){
			sprites[i].o0(false);
		}
		sprites[settings.theme].o0(true);
		// For screenRatio 1 this gives size 970 and both coordinates -82.5. settings.theme outside 0 to
		// 3 throws ArrayIndexOutOfBoundsException.
		float size = settings.screenRatio*960+10;
		sprites[settings.theme].i0(-0.5f*(settings.screenRatio*960-795), -0.5f*(settings.screenRatio*960-795));
		sprites[settings.theme].C0(size, size);
		// Without the full version pack, sprites[0] is shown as well, whatever theme is selected.
		if(!settings.fullVersionPack)
			sprites[0].o0(true);
		
		themeUpdater.updateButtons();
		hats.updateVisibility();
		eyes.resetVisibility();
		bubble.hideUnlessReady();
	}
	
	public void updateOrientation(){
		if(playerController != null)
			playerController.clearState();
		if(sidePanels != null)
			sidePanels.updatePanels();
		if(eyes != null)
			eyes.updateOffsets();
		if(bubble != null)
			bubble.reset();
		if(wings != null)
			wings.updatePosition();
		if(fallingParticles != null)
			fallingParticles.updateScrollOffset();
		if(fallingItems != null)
			fallingItems.updateFixY();
		if(obstacleSpawner != null)
			obstacleSpawner.updateVerticalOffset();
	}
	
	public void onUpdate(){
		// Touch coordinates are scaled by touchFactorX and touchFactorY before eyes receives them,
		// together with k.
		eyes.update(d.a.d.b.a.a_2.l_2*GameState.getInstance().touchFactorX,
				d.a.d.b.a.a_2.m*GameState.getInstance().touchFactorY,
				d.a.d.b.a.a_2.k);
		
		// shakeEffect.update runs before playerController.update. Shake changes made by
		// PlayerController this frame therefore reach the sprites on the next frame. The same
		// holds for state changes made by talkController, which runs last.
		shakeEffect.update();
		playerController.update();
		obstacleSpawner.moveObstacles();
		fallingItems.updateItems();
		fallingParticles.updateParticles();
		clouds.update();
		flyingParticles.update();
		bubble.update();
		wings.animate();
		talkController.update();
	}
}
