package com.brimero.kiwitheparrot;

/**
 * Singleton that owns every scene component. The constructor only builds them; initScene must run
 * before updateLayout or onUpdate can do anything.
 */
public class GameWorld {
	private static GameWorld instance = null;
	private Settings2 settings = Settings2.getInstance();

	private GameState assets = GameState.getInstance();
	
	public PlayerController playerController;
	public ScaledPanels hudSprites;
	public HunterEnemy effects;
	public ShakeEffect shakeEffect;
	public ObstacleSpawner background;
	public FallingItemSpawner fallingItems;
	public FallingObjectManager scenery;
	public ParticleField ground;
	public ThrowSpawner obstacles;
	public HatDisplay clouds;
	public ParticleSystem platforms;
	public ButtonStateUpdater fx;
	private KiwiPlayer floaters;
	public WingPair decorations;
	public TalkController talkController;
	public d.a.c.g.a_2 sprites[] = new d.a.c.g.a_2[4];
	
	private GameWorld(){
		KiwiController.getInstance();
		playerController = new PlayerController();
		hudSprites = new ScaledPanels();
		effects = new HunterEnemy();
		shakeEffect = new ShakeEffect();
		background = new ObstacleSpawner();
		fallingItems = new FallingItemSpawner();
		scenery = new FallingObjectManager();
		ground = new ParticleField();
		obstacles = new ThrowSpawner();
		clouds = new HatDisplay();
		platforms = new ParticleSystem();
		fx = new ButtonStateUpdater();
		floaters = new KiwiPlayer();
		decorations = new WingPair();
		talkController = new TalkController();
	}
	
	/**
	 * Synchronized so two first calls cannot build two worlds. Component constructors must not
	 * call getInstance: instance is assigned only after the constructor returns, so such a call
	 * would build a second world.
	 */
	public static synchronized GameWorld getInstance(){
		if(instance == null)
			instance = new GameWorld();
		
		return instance;
	}
	
	/**
	 * The region order 6, 8, 9, 7 fixes which sprite each settings.theme value (0 to 3) selects.
	 */
	public void initScene(org.andengine.opengl.d.e buffer, d.a.b.a_2 scene){
		sprites[0] =NetworkUtils.getInstance().createSprite(0,0, GameState.getInstance().bodyRegions.get(6), buffer);
		sprites[1] = NetworkUtils.getInstance().createSprite(0,0, GameState.getInstance().bodyRegions.get(8), buffer);
		sprites[2] = NetworkUtils.getInstance().createSprite(0,0, GameState.getInstance().bodyRegions.get(9), buffer);
		sprites[3] = NetworkUtils.getInstance().createSprite(0,0, GameState.getInstance().bodyRegions.get(7), buffer);
		
		for(int i = 0; i< 4; i++){
			assets.backgroundLayer.N(sprites[i]);
			sprites[i].C0(800, 800);
		}
		
		// playerController.createBody must come first, because shakeEffect, talkController and
		// others attach to its body, torso and tail.
		playerController.createBody(buffer);
		shakeEffect.onLoad(buffer, scene);
		platforms.initParticles(buffer, 28, 0.2f);
		hudSprites.createPanels(buffer);
		effects.init(buffer);
		background.createObstacles(buffer);
		fallingItems.createItems(buffer);
		scenery.initParticles(buffer, scene);
		ground.init(buffer);
		talkController.createBeak(buffer);
		clouds.createSprites(buffer);
		obstacles.init(buffer, scene);
		floaters.init(buffer);
		decorations.createSprites(buffer);
		
	}

	public void updateLayout(){
		// sprites[0] is null only until initScene has run.
		if(sprites[0] == null){
			NetworkUtils.getInstance().log("APP NOT LAUNCHED, RETURN!!!!!");
			return;
		}
		for(int i = 0; i< 4; i++){
			sprites[i].o0(false);
		}
		sprites[settings.theme].o0(true);
		// For screenRatio 1 this gives size 970 and both coordinates -82.5. settings.theme outside 0 to
		// 3 throws ArrayIndexOutOfBoundsException.
		float size = settings.screenRatio*960+10;
		sprites[settings.theme].i0(-0.5f*(settings.screenRatio*960-795), -0.5f*(settings.screenRatio*960-795));
		sprites[settings.theme].C0(size, size);
		// Without the full version pack, sprites[0] gets the same true flag as the theme sprite.
		if(!settings.fullVersionPack)
			sprites[0].o0(true);
		
		fx.updateButtons();
		clouds.updateVisibility();
		effects.resetVisibility();
		floaters.hideUnlessReady();
	}
	
	public void onPause(){
		if(playerController != null)
			playerController.clearState();
		if(hudSprites != null)
			hudSprites.updatePanels();
		if(effects != null)
			effects.updateOffsets();
		if(floaters != null)
			floaters.reset();
		if(decorations != null)
			decorations.updatePosition();
		if(scenery != null)
			scenery.updateScrollOffset();
		if(fallingItems != null)
			fallingItems.updateFixY();
		if(background != null)
			background.updateVerticalOffset();
	}
	
	public void onUpdate(){
		effects.update(d.a.d.b.a.a_2.l_2*GameState.getInstance().offsetX,
				d.a.d.b.a.a_2.m*GameState.getInstance().offsetY,
				d.a.d.b.a.a_2.k);
		
		// playerController changes shakeOffset after shakeEffect has applied it, so those changes
		// show on the next frame.
		shakeEffect.update();
		playerController.update();
		background.moveObstacles();
		fallingItems.updateItems();
		scenery.updateParticles();
		ground.update();
		platforms.update();
		floaters.update();
		decorations.animate();
		talkController.update();
	}
}
