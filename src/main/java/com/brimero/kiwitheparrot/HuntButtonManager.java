/*
 * Owns one hunt ButtonSprite on GameState's overlay layer and turns its taps into
 * KiwiController.huntRequested. createHuntButton must run before updateVisibility, which has no
 * null check; updateHuntButton and repositionHuntButton simply return until then.
 */
package com.brimero.kiwitheparrot;

public class HuntButtonManager {

  private Settings2 settings = Settings2.getInstance();
  private GameState gameState = GameState.getInstance();
  private KiwiController controller = KiwiController.getInstance();

  // Buttons
  private ButtonSprite huntSprite;

  private HuntButtonManager() {
  }

  private static HuntButtonManager instance;

  public static synchronized HuntButtonManager getInstance() {
    if (instance == null) {instance = new HuntButtonManager();}
    return instance;
  }
  
  
  public void createHuntButton(org.andengine.opengl.d.e vboManager) {

    huntSprite = new ButtonSprite(gameState.screenWidth - 80, 50f,
        GameState.getInstance().bodyRegions.get(30), gameState.overlayLayer, vboManager);
  }
  
  
  public void updateHuntButton() {
    if (huntSprite == null) { return;}
    huntSprite.o0(false);
    
    if (settings.fullVersionPack && settings.huntEnabled) {
        huntSprite.o0(true);
    }
    // The home point is offset from the right edge and from the camera: width 480, cameraX 20 and
    // cameraY 10 give (380, 100).
    huntSprite.setHome(gameState.screenWidth - 80 - gameState.cameraX, gameState.cameraY + 90);
  }  
  
  public void repositionHuntButton() {
    if (huntSprite != null) {huntSprite.setHome(gameState.screenWidth - 80 - gameState.cameraX, gameState.cameraY + 90);}
  }
  
  
  public void updateVisibility(){
    // Reset on every call, so the request stays true only for the call in which onButtonUp
    // returned true.
    controller.huntRequested = false;
    if (huntSprite.onButtonUp()) {
      controller.huntRequested = true;
    }
    huntSprite.o0(settings.huntEnabled && controller.state == 0 && settings.fullVersionPack);
  }
}
