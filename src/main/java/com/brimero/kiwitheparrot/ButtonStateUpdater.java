/*
 * Applies the chosen theme from Settings2 to the GameWorld objects. Each call first passes false
 * to all four theme sprites and to the effect objects, then passes true to only those of the
 * selected theme. Theme 0 works without the full version pack, while themes 1 to 3 need
 * fullVersionPack.
 */
package com.brimero.kiwitheparrot;

public class ButtonStateUpdater {

    /**
     * The shared settings singleton, whose theme and fullVersionPack are read again on every
     * updateButtons call.
     */
    private Settings2 settings;

     public ButtonStateUpdater(){
        settings = Settings2.getInstance();
    }

    public void updateButtons() {
        // Clearing every theme object first means switching, say, from theme 2 to theme 0 leaves
        // none of theme 2's panels or particles on.
        for (int i = 0; i < 4; i++)GameWorld.getInstance().sprites[i].o0(false);
        GameWorld.getInstance().fallingParticles.resetParticles(false);
        GameWorld.getInstance().clouds.setVisible(false);
        GameWorld.getInstance().flyingParticles.setVisible(false);
        GameWorld.getInstance().sidePanels.rightPanel.o0(false);
        GameWorld.getInstance().sidePanels.bottomPanel.o0(false);
        GameWorld.getInstance().wings.setVisible(false);


        if (settings.theme == 0) {

            GameWorld.getInstance().sprites[0].o0(true);
            GameWorld.getInstance().clouds.setVisible(true);

        }
        // Without the full version pack, themes 1 to 3 match nothing here. For example, theme 3
        // leaves every object at false.
        if (settings.fullVersionPack) {
            if (settings.theme == 1) {
                GameWorld.getInstance().sprites[1].o0(true);
                GameWorld.getInstance().clouds.setVisible(true);

            }
            if (settings.theme == 2) {
                GameWorld.getInstance().sprites[2].o0(true);


                GameWorld.getInstance().fallingParticles.resetParticles(true);
                GameWorld.getInstance().sidePanels.rightPanel.o0(true);
                GameWorld.getInstance().sidePanels.bottomPanel.o0(true);
            }


            if (settings.theme == 3)  {
                GameWorld.getInstance().sprites[3].o0(true);
                GameWorld.getInstance().flyingParticles.setVisible(true);
                GameWorld.getInstance().wings.setVisible(true);
            }


        }

    }


}
