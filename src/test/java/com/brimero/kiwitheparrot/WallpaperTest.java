/*
 * Robolectric tests that start the live wallpaper through WallpaperHost on a 1080x1920 surface and
 * inspect the game's singletons, reading private fields by reflection. setUp resets the preference
 * file to the free version and loads it into Settings2. Each test then commits its own keys before
 * it creates the host, because the engine applies saved settings when it starts. tearDown destroys
 * the service of any host a test created. The helpers turn long state checks into one array
 * comparison each.
 */
package com.brimero.kiwitheparrot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import d.a.c.g.a_2;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * These getInstance() objects are read after the engine has run, so the asserted values are
     * whatever the wallpaper wrote into them.
     */
    private final Settings2 settings = Settings2.getInstance();
    private final GameState state = GameState.getInstance();
    private final GameWorld world = GameWorld.getInstance();
    private SharedPreferences prefs;
    private WallpaperHost host;

    @Before
    public void setUp() {
        WallpaperHost.prepareHost();
        Context app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(app.getString(R.string.pref_file), Context.MODE_PRIVATE);
        // clear() drops keys from earlier commits, so each test starts from the free version with
        // nothing else saved.
        prefs.edit().clear().putBoolean("sCustomizationPack", false).commit();
        settings.loadSettings(prefs);
    }

    @After
    public void tearDown() {
        if (host != null) host.service.onDestroy();
    }

    @Test
    public void startBuildsThePartsFromTheRegionTablesAppliesSavedSettingsAndFramesMoveTheScene() throws Exception {
        // The full version, hunt and theme 1 are saved before the host exists, so the engine's
        // start must apply them.
        prefs.edit().putBoolean("sCustomizationPack", true).putBoolean("sHunt", true).putInt("sCurTheme", 1).commit();
        host = new WallpaperHost(1080, 1920);

        assertEquals(33, state.bodyRegions.size());
        assertEquals(11, state.accessoryRegions.size());
        assertEquals(260, state.bodyRegions.get(10).getWidth(), 0);
        assertEquals(200, state.accessoryRegions.get(10).getHeight(), 0);
        // The chain gameScene, backgroundLayer, sprite 1 shows that the scene graph was assembled.
        assertSame(state.gameScene, state.backgroundLayer.getParent());
        assertSame(state.backgroundLayer, world.sprites[1].getParent());
        ButtonSprite hunt = field(HuntButtonManager.getInstance(), "huntSprite");
        assertSame(state.overlayLayer, hunt.getParent());
        assertEquals(1, settings.theme);
        assertTrue(world.sprites[1].Y());

        // Records m() and E() of the first cloud's sprite; after about 300 ms of frames at least
        // one of them must differ.
        a_2 cloud = world.clouds.particles[0].sprite;
        float x = cloud.m(), y = cloud.E();
        host.run(300);
        assertTrue(hunt.Y());
        assertTrue(cloud.m() != x || cloud.E() != y);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void portraitAndLandscapeSurfacesGiveTheirLayouts() throws Exception {
        host = new WallpaperHost(1080, 1920);
        ButtonSprite hunt = field(HuntButtonManager.getInstance(), "huntSprite");
        // The long side of the logical screen scales 960 by screenRatio, for both orientations.
        int length = (int) (960 * settings.screenRatio);
        // In portrait the logical width is 480 with cameraX -160; the touch factors become
        // 480/1080 and length/1920.
        assertLayout(480, length, -160, 0, 1080, 1920);
        assertArrayEquals(new float[] {560, 90, 0, -100}, new float[] {hunt.m(), hunt.E(),
                world.wings.leftWing.m(), world.wings.leftWing.E()}, 0);

        // The qualifiers change first, so resources match the landscape surface given next.
        RuntimeEnvironment.setQualifiers("w640dp-h360dp-xxhdpi");
        host.engine.onSurfaceChanged(null, 0, 1920, 1080);
        // In landscape width and height swap, and the 160 offset moves from cameraX to cameraY.
        assertLayout(length, 480, 0, 160, 1920, 1080);
        assertArrayEquals(new float[] {length - 80, 250, -60, 60}, new float[] {hunt.m(), hunt.E(),
                world.wings.leftWing.m(), world.wings.leftWing.E()}, 0);
    }

    @Test
    public void aMovingTouchDrawsTheEyesAndATouchOnTheBubbleLaunchesIt() throws Exception {
        prefs.edit().putBoolean("sCustomizationPack", true).putBoolean("sBubble", true).commit();
        host = new WallpaperHost(1080, 1920);
        // The eye is read after a move to the bottom-left corner and again after one to the
        // top-right; m() must grow and E() shrink.
        a_2 eye = world.eyes.leftEyeSprites[0];
        host.touch(MotionEvent.ACTION_MOVE, 0, 1920);
        float x = eye.m(), y = eye.E();
        host.touch(MotionEvent.ACTION_MOVE, 1080, 0);
        assertTrue(eye.m() > x && eye.E() < y);

        KiwiPlayer bubble = field(world, "bubble");
        a_2 sprite = bubble.bubbleSprite;
        // Turns the bubble sprite's centre into screen pixels: it adds cameraX, subtracts cameraY,
        // adds half of screenHeight minus 800, and divides by the touch factors.
        host.touch(MotionEvent.ACTION_DOWN, (sprite.m() + sprite.x0() / 2 + state.cameraX) / state.touchFactorX,
                (sprite.E() + sprite.w0() / 2 - state.cameraY + (state.screenHeight - 800) / 2) / state.touchFactorY);
        assertTrue(bubble.launching);
        assertTrue(bubble.effectSprite.Y());
    }

    @Test
    public void eachThemeShowsItsBackgroundAndEffectsAndTheChosenHatAndGlassesShow() throws Exception {
        prefs.edit().putBoolean("sCustomizationPack", true).putInt("sCurHat", 2).putInt("sCurGlasses", 1).commit();
        host = new WallpaperHost(1080, 1920);
        // Each theme is applied through loadSettings and updateLayout on the running engine,
        // without restarting the host.
        for (int theme = 0; theme < 4; theme++) {
            prefs.edit().putInt("sCurTheme", theme).commit();
            settings.loadSettings(prefs);
            world.updateLayout();
            assertThemeShown(theme);
        }
        assertAccessoriesShown(true);
    }

    @Test
    public void theFreeVersionShowsNoLockedThemeHatGlassesOrBubbleWhateverIsSaved() throws Exception {
        // Locked values are saved, but the free version must show none of them.
        prefs.edit().putInt("sCurTheme", 2).putInt("sCurHat", 2).putInt("sCurGlasses", 1).putBoolean("sBubble", true)
                .commit();
        host = new WallpaperHost(1080, 1920);
        assertFalse(world.sprites[2].Y() || FallingObjectManager.particles[0].sprite.Y() || world.sidePanels.rightPanel.Y());
        assertAccessoriesShown(false);
        assertFalse(((KiwiPlayer) field(world, "bubble")).bubbleSprite.Y());
    }

    @Test
    public void hidingRemovesTheShakeListenerAndStopsSoundsAndShowingRegistersItAgain() throws Exception {
        // Sound must be on, or play(2) would not set playing[2].
        prefs.edit().putBoolean("sSound", true).commit();
        host = new WallpaperHost(1080, 1920);
        ShadowSensorManager sensors = shadowOf((SensorManager) host.service.getSystemService(Context.SENSOR_SERVICE));
        SensorEventListener shakeDetector = field(host.service, "shakeDetector");
        boolean[] playing = field(SoundManager.getInstance(), "playing");
        SoundManager.getInstance().play(2);
        assertTrue(playing[2]);

        // Hiding must unregister the shake listener and clear playing; showing must register the
        // same listener again.
        host.engine.onVisibilityChanged(false);
        assertFalse(sensors.hasListener(shakeDetector));
        assertFalse(playing[2]);
        host.engine.onVisibilityChanged(true);
        assertTrue(sensors.hasListener(shakeDetector));
    }

    private void assertLayout(int width, int height, int cameraX, int cameraY, int pixelsX, int pixelsY) {
        assertArrayEquals(new float[] {width, height, cameraX, cameraY, (float) width / pixelsX, (float) height / pixelsY},
                new float[] {state.screenWidth, state.screenHeight, state.cameraX, state.cameraY, state.touchFactorX,
                        state.touchFactorY}, 1e-5f);
    }

    /**
     * Sprites 0 to 3 follow the theme index; the cloud shows for themes 0 and 1, the falling
     * objects and both panels for theme 2, and the particles and wing for theme 3. Theme 2 expects
     * {F,F,T,F,F,T,T,T,F,F}.
     */
    private void assertThemeShown(int theme) {
        boolean[] expected = new boolean[10];
        expected[theme] = true;
        expected[4] = theme < 2;
        expected[5] = expected[6] = expected[7] = theme == 2;
        expected[8] = expected[9] = theme == 3;
        assertArrayEquals(expected, new boolean[] {world.sprites[0].Y(), world.sprites[1].Y(), world.sprites[2].Y(),
                world.sprites[3].Y(), world.clouds.particles[0].sprite.Y(), FallingObjectManager.particles[0].sprite.Y(),
                world.sidePanels.rightPanel.Y(), world.sidePanels.bottomPanel.Y(), ParticleSystem.particles[0].sprite.Y(),
                world.wings.leftWing.Y()});
    }

    /**
     * Hat 2 and glasses 1 match the saved sCurHat and sCurGlasses; index 0 must stay false in both
     * versions.
     */
    private void assertAccessoriesShown(boolean shown) throws Exception {
        a_2[] hats = field(world.hats, "hatSprites");
        a_2[] glasses = field(world.hats, "glassesSprites");
        assertArrayEquals(new boolean[] {false, shown, false, shown},
                new boolean[] {hats[0].Y(), hats[2].Y(), glasses[0].Y(), glasses[1].Y()});
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }
}
