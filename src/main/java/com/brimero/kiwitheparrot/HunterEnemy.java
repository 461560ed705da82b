/*
 * Builds a composite sprite from a head, two eye sprites, a body and an eyelid, attached to the
 * player controller's torso and tail, and each frame repositions the two eye sprites. update picks
 * one target for the left eye: the touch point while dragging, a fixed point in some controller
 * states, or a cloud, falling or flying particle from GameWorld chosen by settings.theme.
 * moveToward then puts the eye 10 units from its home point toward that target, and the right eye
 * follows 104 to the right. In state 6 OrbitMotion places both eyes instead, and in state 0 the
 * eyelid blinks. init must run before update, and updateOffsets sets the landscape offsets that
 * moveToward subtracts.
 */
package com.brimero.kiwitheparrot;

import d.a.c.g.a_2;
import java.util.Random;
import org.andengine.opengl.d.e;

// Assemble complex sprite, animate, and update position
public class HunterEnemy {

    /**
     * Each array holds a single sprite, so the loops bounded by m<1 only ever touch index 0.
     */
    public a_2[] headSprites = new a_2[1], leftEyeSprites = new a_2[1], rightEyeSprites = new a_2[1];
    public a_2 bodySprite;
    public a_2 eyelidSprite;

    private Settings2 settings = Settings2.getInstance();
    private GameState resources = GameState.getInstance();
    private KiwiController controller = KiwiController.getInstance();

    /**
     * posX and posY are taken from the left eye once in init and never written again. Every
     * moveToward call measures from this fixed home, so the eye always lands exactly 10 units from
     * it, or back on it when a search resets moveX and moveY.
     */
    private float posX, posY;
    private float tailX, tailY;
    private float leftOrbitX, leftOrbitY;
    private float rightOrbitX, rightOrbitY;

    private int offsetX, offsetY;

    Random random = new Random();

    /**
     * moveX and moveY hold the left eye's position for the current frame. Outside state 6, update
     * copies them to the eye sprites at its end, so whichever moveToward call runs last in a frame
     * wins.
     */
    private float moveX, moveY;
    static float spriteWidth, spriteHeight;

    /**
     * Starting at -1 lets chasing begin on the first frame. Every frame with a moving touch sets
     * it back to 2.
     */
    public float cooldown = -1;

    /**
     * An index of 0 or -1 (no target found) triggers a fresh search on the next chase call.
     */
    public int nearestCloudIndex = 0, nearestShotIndex = 0;

    /**
     * Follows the same convention as the two indices above: the default 0 makes the first
     * chaseItems call search.
     */
    int nearestItemIndex;

    private OrbitMotion orbit;

    private float waitTime, blinkTime;
    private boolean blinking = false;
    private boolean visible = true;

    // Animate blink
    private void updateBlink() {
        // The threshold is redrawn on every call, anywhere from 5 to 14. A blink starts on the
        // first frame where the accumulated waitTime reaches that frame's draw.
        if (waitTime < random.nextInt(10)+5) {
            waitTime += LiveWallpaper.deltaTime;
        } else {
            blinking = true;
        }
        if (blinking) {
            // The eyelid stays on for 0.2 of blinkTime. The next pass turns it off and restarts the
            // wait.
            if (visible && blinkTime < 0.2) {
                eyelidSprite.o0(true);
                blinkTime += LiveWallpaper.deltaTime;
            } else {
                visible = false;
                blinkTime = 0;
            }
            if (!visible) {
                eyelidSprite.o0(false);
                visible = true;
                blinking = false;
                waitTime = 0;
            }
        }
    }

    /**
     * A search resets the eye to home, then scans all 35 cloud particles and keeps the last index,
     * not the closest, that lies within 190 of home with scale above 0.5. A match at index 0
     * counts as "search again", so it is rescanned every call. The target is dropped once it is
     * more than 150 from the eye's current moveX, moveY.
     */
    private void chaseClouds() {
        if (nearestCloudIndex <= 0) {
            moveX = posX; moveY = posY; nearestCloudIndex = -1;
            for (int m=0; m<35; m++) {
                float d = distance(moveX, moveY, GameWorld.getInstance().clouds.particles[m].x,GameWorld.getInstance().clouds.particles[m].y);
                if (d < 190 && GameWorld.getInstance().clouds.particles[m].scale > 0.5f) {
                    nearestCloudIndex = m;
                }
            }
        }
        if (nearestCloudIndex > -1) {
            float px = GameWorld.getInstance().clouds.particles[nearestCloudIndex].x;
            float py = GameWorld.getInstance().clouds.particles[nearestCloudIndex].y;
            moveToward(posX, posY, px, py, 10);
            if (distance(moveX, moveY, px, py) > 150) {
                nearestCloudIndex = 0;
            }
        }
    }

    /**
     * Same scheme over 150 falling particles, accepting those with speed above 0.75. The release
     * test here measures from home (posX, posY) rather than from the eye.
     */
    private void chaseShots() {
        if (nearestShotIndex <= 0) {
            moveX = posX; moveY = posY; nearestShotIndex = -1;
            for (int m=0; m<150; m++) {
                float d = distance(moveX, moveY, GameWorld.getInstance().fallingParticles.particles[m].x, GameWorld.getInstance().fallingParticles.particles[m].y);
                if (d < 190 && GameWorld.getInstance().fallingParticles.particles[m].speed > 0.75f) {
                    nearestShotIndex = m;
                }
            }
        }
        if (nearestShotIndex > -1) {
            float px = GameWorld.getInstance().fallingParticles.particles[nearestShotIndex].x;
            float py = GameWorld.getInstance().fallingParticles.particles[nearestShotIndex].y;
            moveToward(posX, posY, px, py, 10);
            if (distance(posX, posY, px, py) > 150) {
                nearestShotIndex = 0;
            }
        }
    }

    private void chaseItems() {
        // Same scan over 5 particles, selecting those with opacity above 0.75.
        if (nearestItemIndex <= 0) {
            moveX = posX; moveY = posY; nearestItemIndex = -1;
            for (int m=0; m<5; m++) {
                float d = distance(moveX, moveY, GameWorld.getInstance().flyingParticles.particles[m].x, GameWorld.getInstance().flyingParticles.particles[m].y);
                if (d < 190 && GameWorld.getInstance().flyingParticles.particles[m].opacity > 0.75f) {
                    nearestItemIndex = m;
                }
            }
        }
        if (nearestItemIndex > -1) {
            float px = GameWorld.getInstance().flyingParticles.particles[nearestItemIndex].x;
            float py = GameWorld.getInstance().flyingParticles.particles[nearestItemIndex].y;
            moveToward(posX, posY, px, py, 10);
            if (distance(posX, posY, px, py) > 150) {
                nearestItemIndex = 0;
            }
        }
    }

    // Return distance between two points
    public static float distance(float x1, float y1, float x2, float y2) {
        // Plain Euclidean distance. For example, (0,0) to (3,4) gives 5.
        float deltaX = x1 - x2;
        float deltaY = y1 - y2;
        return (float) Math.sqrt((deltaX*deltaX)+(deltaY*deltaY));
    }

    private void scaleSprite(a_2 sprite, float value) {
        sprite.D0(sprite.x0() * value);
        sprite.B0(sprite.w0() * value);
    }

    private void updateOrbit() {
        // Only in state 6 does the orbit move. Otherwise both eyes keep their last orbit positions.
        if (KiwiController.getInstance().state == 6) {
            orbit.update(0.6f, 300);
            leftOrbitX = orbit.nodeA.m();
            leftOrbitY = orbit.nodeA.E();
            rightOrbitX = orbit.nodeB.m();
            rightOrbitY = orbit.nodeB.E();
        }
    }

    // Assemble sprites to make entire body
    public void init(e bufferManager) {
        // All parts are placed at fixed coordinates. The head is scaled by 2 before being attached
        // to the torso.
        headSprites[0] = new a_2(274,232,resources.bodyRegions.get(14),bufferManager);
        for (int m=0; m<1; m++) {
            scaleSprite(headSprites[m], 2);
            GameWorld.getInstance().playerController.torso.N(headSprites[m]);
        }
        leftEyeSprites[0] = new a_2(290,241,resources.bodyRegions.get(15),bufferManager);
        GameWorld.getInstance().playerController.torso.N(leftEyeSprites[0]);
        rightEyeSprites[0] = new a_2(394,244,resources.bodyRegions.get(15),bufferManager);
        GameWorld.getInstance().playerController.torso.N(rightEyeSprites[0]);
        bodySprite = new a_2(283,248,resources.bodyRegions.get(13),bufferManager);
        GameWorld.getInstance().playerController.torso.N(bodySprite);

        eyelidSprite = new a_2(227,194,resources.bodyRegions.get(18),bufferManager);
        eyelidSprite.o0(false);
        GameWorld.getInstance().playerController.tail.N(eyelidSprite);

        posX = leftEyeSprites[0].m();
        posY = leftEyeSprites[0].E();
        moveX = posX;
        moveY = posY;

        tailX = rightEyeSprites[0].m();
        tailY = rightEyeSprites[0].E();

        // These fields are static, so every HunterEnemy shares them and the most recent init
        // overwrites them.
        spriteHeight = leftEyeSprites[0].w0();
        spriteWidth = leftEyeSprites[0].x0();

        // The orbit is given the torso and both eye sprites.
        orbit = new OrbitMotion(GameWorld.getInstance().playerController.torso, leftEyeSprites[0], rightEyeSprites[0]);

    }

    // Move towards target by specified jump size
    public void moveToward(float x, float y, float tx, float ty, int jump) {
        // The target is shifted by the orientation offsets, and the start by -85 and -33, before
        // the unit direction is scaled to jump. Example: x=290, y=241, offsets 0, target (265,288)
        // gives xDist=60, yDist=80, length 100, hyp=0.1, so moveX=296 and moveY=249.
        float xDist = ((tx-offsetX) - (x - 85));
        float yDist = ((ty-offsetY) - (y - 33));
        float hyp = (float) jump / (float) Math.sqrt(xDist * xDist + yDist * yDist);
        moveX = x + ((xDist) * hyp);
        moveY = y + ((yDist) * hyp);
    }

    // Turn invisible except current sprite
    public void resetVisibility() {
        // After the loop hides the single slot, the next lines show index 0 again, so the net
        // effect is that all three sprites end up shown.
        for (int m=0; m<1; m++) {
            headSprites[m].o0(false);
            leftEyeSprites[m].o0(false);
            rightEyeSprites[m].o0(false);
        }
        headSprites[0].o0(true);
        leftEyeSprites[0].o0(true);
        rightEyeSprites[0].o0(true);
    }

    public void updateOffsets() {
        // These offsets feed moveToward: 0,0 in portrait, 160,-160 in landscape.
        if (!resources.landscape) {
            offsetX = 0;
            offsetY = 0;
        }
        if (resources.landscape) {
            offsetX = 160;
            offsetY = -160;
        }
    }

    // Move toward touch or nearby targets depending on state, then place sprites
    public void update(float touchX, float touchY, String theme) {

        // The countdown runs only while cooldown is positive. After a touch ends, chasing waits
        // until 2 units of LiveWallpaper.deltaTime have accumulated and cooldown drops below zero.
        if (cooldown > 0) {
            cooldown -= LiveWallpaper.deltaTime;
        }

        if (controller.touchMoving) {
            cooldown = 2;
            moveToward(posX, posY, touchX, touchY, 10);
        }

        // The three chase branches exclude one another by theme: 2 chases shots, 3 chases items,
        // and any other theme chases clouds. All of them need state 0, no moving touch and a
        // negative cooldown.
        if (!controller.touchMoving && cooldown < 0 && controller.state == 0 && settings.theme == 2) {
            chaseShots();
        }
        if (!controller.touchMoving && cooldown < 0 && controller.state == 0 && settings.theme == 3) {
            chaseItems();
        }

        if (!controller.touchMoving && cooldown < 0 && controller.state == 0 && settings.theme != 2 && settings.theme != 3) {
            chaseClouds();
        }

        // eyelidSprite is forced on in state 3, left as is in states 1 and 9, and forced off
        // otherwise. In state 0, updateBlink runs later and can turn it back on.
        if (controller.state == 3) {
            eyelidSprite.o0(true);
        }
        if (controller.state != 1 && controller.state != 3 && controller.state != 9) {
            eyelidSprite.o0(false);
        }
        // This runs after the touch and chase steps, so in these states it overrides even a
        // dragging touch and aims the eye at 800,400.
        if (controller.state == 1 || controller.state == 2 || controller.state == 4 || controller.state == 5 || controller.state == 10) {
            moveToward(posX, posY, 800, 400, 10);
        }

        if (controller.state == 0) {
            updateBlink();
        }

        updateOrbit();

        // Outside state 6 the right eye trails the left by 104. In state 6 both follow the orbit.
        if (KiwiController.getInstance().state != 6) {
            leftEyeSprites[0].i0(moveX, moveY);
            rightEyeSprites[0].i0(moveX+104, moveY);
        }
        if (KiwiController.getInstance().state == 6) {
            leftEyeSprites[0].i0(leftOrbitX, leftOrbitY);
            rightEyeSprites[0].i0(rightOrbitX, rightOrbitY);
        }

    }

}
