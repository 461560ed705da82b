package com.brimero.kiwitheparrot;

public class HuntButtonManager {

  private Settings2 settings = Settings2.getInstance();
  private GameState state = GameState.getInstance();
  private KiwiController kiwiController = KiwiController.getInstance();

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

    huntSprite = new ButtonSprite(state.screenWidth - 80, 50f,
        GameState.getInstance().bodyRegions.get(30), state.overlayLayer, vboManager);
  }
  
  
  public void updateHuntButton() {
    if (huntSprite == null) { return;}
    huntSprite.o0(false);
    
    if (settings.fullVersionPack && settings.huntEnabled) {
        huntSprite.o0(true);
    }
    huntSprite.setHome(state.screenWidth - 80 - state.cameraX, state.cameraY + 90);
  }  
  
  public void repositionHuntButton() {
    if (huntSprite != null) {huntSprite.setHome(state.screenWidth - 80 - state.cameraX, state.cameraY + 90);}
  }
  
  
  public void updateVisibility(){
    kiwiController.huntRequested = false;
    if (huntSprite.onButtonUp()) {
      kiwiController.huntRequested = true;
    }
    huntSprite.o0(settings.huntEnabled && kiwiController.state == 0 && settings.fullVersionPack);
  }
}
