/*
 * Builds four hat sprites and three glasses sprites for the player and chooses which ones are
 * enabled. createSprites must run once first: it creates each sprite at a fixed position from
 * GameState's region lists and passes each to N on the torso of GameWorld's player controller.
 * updateVisibility then calls o0(false) on all seven sprites. Only when fullVersionPack is set
 * does it call o0(true) on at most one hat and one pair of glasses, chosen by Settings2's indices.
 */
package com.brimero.kiwitheparrot;

public class HatDisplay {
  private Settings2 settings = Settings2.getInstance();
  private d.a.c.g.a_2[] hatSprites = new d.a.c.g.a_2[4];
  private d.a.c.g.a_2[] glassesSprites = new d.a.c.g.a_2[3];
  
  public HatDisplay(){

  };

  public void createSprites(org.andengine.opengl.d.e vboManager){
    //glasses
    glassesSprites[0] = NetworkUtils.getInstance().createSprite(235, 218, GameState.getInstance().bodyRegions.get(19), vboManager);
    GameWorld.getInstance().playerController.torso.N(glassesSprites[0]);
    glassesSprites[1] = NetworkUtils.getInstance().createSprite(235, 212, GameState.getInstance().accessoryRegions.get(8), vboManager);
    NetworkUtils.getInstance().scaleSprite(glassesSprites[1], 1.5f);
    GameWorld.getInstance().playerController.torso.N(glassesSprites[1]);
    glassesSprites[2] = NetworkUtils.getInstance().createSprite(242, 144, GameState.getInstance().accessoryRegions.get(7), vboManager);
    NetworkUtils.getInstance().scaleSprite(glassesSprites[2], 1.5f);
    GameWorld.getInstance().playerController.torso.N(glassesSprites[2]);

    //hats
    hatSprites[0] = NetworkUtils.getInstance().createSprite(213, 34, GameState.getInstance().bodyRegions.get(22), vboManager);
    NetworkUtils.getInstance().scaleSprite(hatSprites[0], 1.5f);
    GameWorld.getInstance().playerController.torso.N(hatSprites[0]);
    hatSprites[1] = NetworkUtils.getInstance().createSprite(208, 44, GameState.getInstance().accessoryRegions.get(1), vboManager);
    NetworkUtils.getInstance().scaleSprite(hatSprites[1], 1.5f);
    GameWorld.getInstance().playerController.torso.N(hatSprites[1]);
    hatSprites[2] = NetworkUtils.getInstance().createSprite(250, 78, GameState.getInstance().bodyRegions.get(21), vboManager);
    NetworkUtils.getInstance().scaleSprite(hatSprites[2], 1.5f);
    GameWorld.getInstance().playerController.torso.N(hatSprites[2]);
    hatSprites[3] = NetworkUtils.getInstance().createSprite(231, 40, GameState.getInstance().bodyRegions.get(20), vboManager);
    NetworkUtils.getInstance().scaleSprite(hatSprites[3], 1.5f);
    GameWorld.getInstance().playerController.torso.N(hatSprites[3]);
  }

  public void updateVisibility(){
    //disable all the hats first
    NetworkUtils.getInstance().log("set hats, cur hat: " + settings.hatIndex);

    // Every sprite is reset first, so after hatIndex changes from 1 to 3, only hatSprites[3]
    // receives o0(true).
    for (int i = 0; i < 4; i++) {
      hatSprites[i].o0(false);
    }
    for (int i = 0; i < 3; i++) {
      glassesSprites[i].o0(false);
    }
    if (settings.fullVersionPack) {
      // -1 means none. Otherwise hatIndex must be 0 to 3 and glassesIndex 0 to 2, matching the
      // array sizes. For example, hatIndex 2 with glassesIndex -1 enables only hatSprites[2].
      if (settings.hatIndex > -1) {hatSprites[settings.hatIndex].o0(true);}
      if (settings.glassesIndex > -1) {glassesSprites[settings.glassesIndex].o0(true);}
    }   
  };
}
