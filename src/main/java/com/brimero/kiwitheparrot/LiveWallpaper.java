/*
 * Live-wallpaper service built on the engine base class it extends. d() sets up the camera,
 * display, shake detector and engine options. f() loads two texture atlases and splits them into
 * regions from text tables into GameState lists. b() builds the game scene from six layers, and
 * c() fills it and registers a per-frame handler. That handler runs the controller, hunt button,
 * world and sounds in turn and then clears one-frame flags. e() redoes the screen layout when the
 * surface changes. B() and y() register and unregister the shake listener. State is shared through
 * the GameState, KiwiController and Settings2 singletons.
 */
package com.brimero.kiwitheparrot;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.util.Calendar;

public class LiveWallpaper extends d.a.d.b.a.a_2 {



    // camera and textures
    private d.a.b.b.a_2 camera;
    private org.andengine.opengl.c.h.c.a_2 accessoryAtlas;
    private org.andengine.opengl.c.h.c.a_2 bodyAtlas;
    private org.andengine.opengl.c.j.c_2 bodyTextureRegion;
    private org.andengine.opengl.c.j.c_2 accessoryTextureRegion;
    private final String bodyAtlasName = "material0";
    private final String accessoryAtlasName = "material1";
    private Display display;
    /**
     * Physical display pixels from Display.getSize. These are separate from gameState.screenWidth
     * and screenHeight, which hold the virtual resolution the camera uses.
     */
    static int screenWidth=0,  screenHeight=0;
    /**
     * Seconds between handler runs, kept static and starting at 0.1 until the first measured
     * frame.
     */
    static float deltaTime= 0.1f;
    static int currentHour;
    /**
     * Holds the end time of the previous handler run. Inside the handler it briefly holds the
     * elapsed milliseconds instead.
     */
    private long lastFrameTime=System.currentTimeMillis();
    // shaker
    private SensorManager sensorManager;
    private ShakeDetector shakeDetector;


    static d.a.c.h.a_2 currentScene;

    private d.a.c.g.a_2 topSprite, bottomSprite;
    private Point screenSize = new Point();
    /**
     * Loaded from the .txt file beside each atlas. Each row supplies the four numbers for one
     * texture region.
     */
    public ConfigTable bodyRegionTable = new ConfigTable();
    public ConfigTable accessoryRegionTable = new ConfigTable();
    // get objects
    private GameState gameState = GameState.getInstance();
    private KiwiController controller = KiwiController.getInstance();
    private NetworkUtils log = NetworkUtils.getInstance();

    private GameWorld gameWorld = GameWorld.getInstance();
    private HuntButtonManager huntButtonManager = HuntButtonManager.getInstance();
    private SoundManager soundManager = SoundManager.getInstance();

    private Settings2 settings = Settings2.getInstance();

    /**
     * The handler ignores pSecondsElapsed and measures elapsed time from the wall clock instead.
     */
    private void registerFrameUpdate (d.a.c.e.e scene) {
        scene.f0(new d.a.b.c.c_2() {

            @Override
            public void o(float pSecondsElapsed) {
                // Example: 40 ms since the last run gives deltaTime 0.04. If 0 ms have passed,
                // deltaTime keeps its previous value.
                lastFrameTime = System.currentTimeMillis()-lastFrameTime;
                if (lastFrameTime > 0) deltaTime = 0.001f*lastFrameTime;// convert to seconds

                // A gap above 0.7 s, such as 1500 ms giving 1.5, is replaced by 0.04, so one long
                // pause does not advance the world by a large step.
                if (deltaTime > 0.7f)deltaTime=0.04f; //skip



                // These log calls go to NetworkUtils.log, whose body is empty.
                if (d.a.d.b.a.a_2.k.equals("up")) {

                    log.log("touchX " + (d.a.d.b.a.a_2.l_2 *
                            gameState.touchFactorX - gameState.cameraX));
                    log.log("touchY " + (d.a.d.b.a.a_2.m * gameState.touchFactorY
                            + gameState.cameraY));
                }

                // main actual loop
                controller.update(); //controller update
                // Update order: controller, hunt button visibility, world, then sounds. The
                // one-frame flags are cleared only after all of them have run, so a shakeDetected
                // set by the listener is seen by exactly one full update.
                huntButtonManager.updateVisibility();
                gameWorld.onUpdate();
                soundManager.updatePlayingSounds();
                controller.shakeDetected = false;
                KiwiController.getInstance().stateChanged=false;

                KiwiController.getInstance().extraFlag= false;
                // After an "up" the two coordinates are zeroed, and k is reset to "none" every
                // run, so an "up" is handled in only one frame.
                if (d.a.d.b.a.a_2.k.equals("up")) {
                    d.a.d.b.a.a_2.l_2 = 0;
                    d.a.d.b.a.a_2.m = 0;
                }
                d.a.d.b.a.a_2.k = "none";
                // Taken at the end of the run, so the next elapsed time covers only the gap
                // between runs, not this handler's own work.
                lastFrameTime=System.currentTimeMillis();
            }

        });
    }

    /**
     * Uses getLongVersionCode, cast to int, on P and later, and versionCode before that. Returns 0
     * if the package lookup fails.
     */
    private int getVersionCode() {
        PackageInfo packageinfo = null;
        try {
            packageinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }

        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                ? (int) packageinfo.getLongVersionCode()
                : packageinfo.versionCode;
    }

    /**
     * Returns null if the package lookup fails, and logs the message through the empty log method.
     */
    private String getVersionName() {
        PackageInfo packageinfo = null;
        try {
            packageinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            log.log(e.getMessage()) ;
            return null;
        }
        return packageinfo.versionName;
    }

    /**
     * Needs display and camera from d(). When p is false the virtual size is 480 by
     * 960*screenRatio, otherwise the reverse. For example, a ratio of 1.5 gives 480×1440. The
     * touch factors then map physical to virtual pixels, so 480/1080 gives about 0.444, and the
     * camera offset becomes -160 on x or 160 on y.
     */
    private void updateScreenLayout() {
        // update screen settings
        if (!d.a.d.b.a.a_2.p) {
            gameState.screenWidth = 480;
            gameState.screenHeight =(int)( 960*settings.screenRatio);

        }
        if (d.a.d.b.a.a_2.p) {
            gameState.screenWidth = (int)(960*settings.screenRatio);
            gameState.screenHeight = 480;
        }
        display.getSize(screenSize);
        screenWidth = screenSize.x;
        screenHeight = screenSize.y;
        gameState.touchFactorX = ((float) gameState.screenWidth/(float)screenWidth);
        gameState.touchFactorY = ((float) gameState.screenHeight/(float)screenHeight);
        camera.J(0.0f, 0.0f, gameState.screenWidth, gameState.screenHeight); // resize screen
        camera.K(400,400);
        if (!d.a.d.b.a.a_2.p) {
            gameState.cameraX = -160;
            gameState.cameraY = 0;
        }
        if (d.a.d.b.a.a_2.p) {
            gameState.cameraX = 0;
            gameState.cameraY = 160;
        }
        if (huntButtonManager!=null) huntButtonManager.repositionHuntButton();
        if (gameWorld!=null)gameWorld.updateOrientation();
    }


    /**
     * Needs sensorManager and shakeDetector from d(). It also refreshes currentHour, and y()
     * undoes the listener registration.
     */
    @Override
    public void B() {

        super.B();
        d_4 = false;
        o().D();
        log.log("onResume");

        currentHour = getCurrentHour();
        sensorManager.registerListener(shakeDetector, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);
    }
    /**
     * Local hour of the day, from 0 to 23.
     */
    public int getCurrentHour() {
        Log.i(">>>>>>>>>>>>>>>",  "GetTime()");
        Calendar now = Calendar.getInstance();

        return now.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Creates currentScene and a new game scene, stores six fresh layers in GameState, and
     * attaches them in the order background, bird, foreground, hud, scene, overlay before handing
     * the game scene to the callback.
     */
    @Override
    public void b(d.a.f.a_2.b_2 pOnCreateSceneCallback)
            throws Exception
    {
        log.log( "onCreateScene");
        currentScene = new d.a.c.h.a_2();
        c.x(currentScene);
        GameState.getInstance().gameScene = new d.a.c.e.e();
        GameState.getInstance().gameScene.u0(false);
        GameState.getInstance().backgroundLayer = new d.a.c.a_2();
        GameState.getInstance().birdLayer = new d.a.c.a_2();
        GameState.getInstance().foregroundLayer = new d.a.c.a_2();
        GameState.getInstance().hudLayer = new d.a.c.a_2();
        GameState.getInstance().sceneLayer = new d.a.c.a_2();
        GameState.getInstance().overlayLayer = new d.a.c.a_2();
        GameState.getInstance().gameScene.N(GameState.getInstance().backgroundLayer);
        GameState.getInstance().gameScene.N(GameState.getInstance().birdLayer);
        GameState.getInstance().gameScene.N(GameState.getInstance().foregroundLayer);
        GameState.getInstance().gameScene.N(GameState.getInstance().hudLayer);
        GameState.getInstance().gameScene.N(GameState.getInstance().sceneLayer);
        GameState.getInstance().gameScene.N(GameState.getInstance().overlayLayer);
        pOnCreateSceneCallback.a(GameState.getInstance().gameScene);
    }




    /**
     * Needs at least 33 body regions from f(), because indices 31 and 32 build the top and bottom
     * sprites. Settings are loaded from the preference file before the hunt button and layout
     * updates read them.
     */
    @Override
    public void c(final d.a.c.e.e pScene,
                                d.a.f.a_2.c_2 pOnPopulateSceneCallback) throws Exception {
        log.log("onPopulateScene");

        //create Hunt button
        huntButtonManager.createHuntButton(q());

        //init Scene
        gameWorld.initScene(q(),o());
        //create layer images
        gameState.gameScene.N(topSprite = new d.a.c.g.a_2(180,90,
                gameState.bodyRegions.get(31), q()));
        topSprite.o0(false);

        gameState.gameScene.N(bottomSprite = new d.a.c.g.a_2(180,130,
                gameState.bodyRegions.get(32), q()));
        bottomSprite.o0(false);

        registerFrameUpdate(pScene);


        updateScreenLayout();

        settings.loadSettings(this.getSharedPreferences(
                this.getString(R.string.pref_file), MODE_PRIVATE));

        // reset kiwi bird state
        controller.state = 0;

        huntButtonManager.updateHuntButton();
        gameWorld.updateLayout();

        pOnPopulateSceneCallback.a();
    }

    /**
     * The shake listener sets shakeDetected only when shakeEnabled is on, and the frame handler
     * clears it after one update. The virtual size starts as 480×800 or 800×480 depending on
     * gameState.landscape, and later calls to updateScreenLayout replace it.
     */
    @Override
    public d.a.b.d.b_2 d()
    {

        // Settings later copies versionCode into appVersion. The
        // version name may be null.
        gameState.versionCode = getVersionCode();
        gameState.versionName = getVersionName();
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        shakeDetector = new ShakeDetector();
        shakeDetector.setListener(new ShakeDetector.ShakeListener() {
            public void onShake() {

                if (settings.shakeEnabled){
                    KiwiController.getInstance().shakeDetected = true;
                }
            }
        });


        // set screen size
        if (!gameState.landscape ) {
            gameState.screenWidth = 480;
            gameState.screenHeight = 800;
        }
        if (gameState.landscape) {
            gameState.screenWidth = 800;
            gameState.screenHeight = 480;
        }

        display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        display.getSize(screenSize);
        screenWidth = screenSize.x;
        screenHeight = screenSize.y;
        // Virtual over physical size. For example, 480 virtual over 1080 physical gives a touch
        // factor of about 0.444.
        gameState.touchFactorX = ((float) gameState.screenWidth/(float)screenWidth);
        gameState.touchFactorY = ((float) gameState.screenHeight/(float)screenHeight);

        camera = new d.a.b.b.a_2(0, 0, gameState.screenWidth, gameState.screenHeight); // screen resolution

        camera.L(true);

        final d.a.b.d.b_2 engineOptions = new d.a.b.d.b_2(true,
                d.a.b.d.e.PORTRAIT_FIXED,
                new d.a.b.d.i.c_2(gameState.screenWidth, gameState.screenHeight), camera);



        engineOptions.e().c(false);


        return engineOptions;

    }


    /**
     * Needs topSprite and bottomSprite from c(). The landscape flag is reset, then set again from
     * the new surface size before the layout is recomputed.
     */
    @Override
    public void e(org.andengine.opengl.util.c_2 pGLState, int pWidth,
                                 int pHeight){

        gameState.landscape=false;
        // A 1920x1080 surface sets landscape to true.
        if (pWidth>pHeight) gameState.landscape = true;

        log.log("onSurfaceChanged");
        log.log("Landscape = "+ gameState.landscape);

        updateScreenLayout();

        // hide layers
        topSprite.o0(false);
        bottomSprite.o0(false);

    }


    /**
     * Loads material0.png into a 1024×1024 atlas and material1.png into a 1024×512 atlas. Each row
     * of the matching .txt table becomes one region, appended to the GameState lists in row order,
     * so bodyRegions index 31 is row 31 of material0.txt. The whole-atlas regions are dropped once
     * the split is done.
     */
    @Override
    public void f(d.a.f.a_2.a_3 pOnCreateResourcesCallback)
            throws Exception {

        this.bodyAtlas = new org.andengine.opengl.c.h.c.a_2(p(), 1024, 1024,
                org.andengine.opengl.c.f.g);
        this.accessoryAtlas = new org.andengine.opengl.c.h.c.a_2(p(), 1024, 512,
                org.andengine.opengl.c.f.g);

        this.bodyTextureRegion = org.andengine.opengl.c.h.c.b_2.a(this.bodyAtlas, this, bodyAtlasName+".png", 0,0);
        this.accessoryTextureRegion = org.andengine.opengl.c.h.c.b_2.a(this.accessoryAtlas, this, accessoryAtlasName+".png", 0,0);
        bodyRegionTable.load(this,bodyAtlasName+".txt");
        c.j().a(bodyAtlas);

        for (int i = 0; i < bodyRegionTable.size(); i++) {
            ConfigTable.ConfigRow row = bodyRegionTable.getRow(i);
            GameState.getInstance().bodyRegions.add(
                    new org.andengine.opengl.c.j.c_2(bodyTextureRegion.c(), row.first, row.second, row.third, row.fourth));
        }
        accessoryRegionTable.load(this,accessoryAtlasName+".txt");
        c.j().a(accessoryAtlas);

        for (int i = 0; i < accessoryRegionTable.size(); i++) {
            ConfigTable.ConfigRow row = accessoryRegionTable.getRow(i);
            GameState.getInstance().accessoryRegions.add(
                    new org.andengine.opengl.c.j.c_2(accessoryTextureRegion.c(), row.first, row.second, row.third, row.fourth));
        }
        this.bodyTextureRegion = null;
        this.accessoryTextureRegion = null;
        soundManager.init(this);


        pOnCreateResourcesCallback.a();
    }

    /**
     * f() appends regions with add, so the lists and tables are cleared here. Otherwise a later
     * creation would append after the old entries and shift indices such as 31 and 32.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        soundManager.release();
        GameState.getInstance().bodyRegions.clear();
        bodyRegionTable.clear();
        GameState.getInstance().accessoryRegions.clear();
        accessoryRegionTable.clear();


    }

    /**
     * Stops shake detection and all sounds while paused. B() registers the listener again on
     * resume.
     */
    @Override
    protected void y() {

        super.y();
        log.log( "onPause()");

        sensorManager.unregisterListener(shakeDetector);
        soundManager.stopAll();
    }
}
