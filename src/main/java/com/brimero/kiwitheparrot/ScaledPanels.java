/*
 * Creates three panel sprites on birdLayer at fixed positions. The left and right panels are
 * enlarged by 1.5 through scaleSprite; the bottom panel keeps its size.
 */
package com.brimero.kiwitheparrot;

public class ScaledPanels {
	private GameState assets = GameState.getInstance();
	private d.a.c.g.a_2 leftPanel;
	public d.a.c.g.a_2 rightPanel;
	public d.a.c.g.a_2 bottomPanel;
	
	public ScaledPanels(){
		
	}
	
	private void scaleSprite(d.a.c.g.a_2 sprite, float scale) {
		// The current x0()/w0() values are multiplied, so repeated calls compound: 1.5 twice gives
		// 2.25.
		sprite.D0(sprite.x0()*scale);
		sprite.B0(sprite.w0()*scale);
	}
	
	public void updatePanels() {
	}
	
	public void createPanels(org.andengine.opengl.d.e buffer){
		leftPanel = new d.a.c.g.a_2(194, 351, assets.bodyRegions.get(11), buffer);
		scaleSprite(leftPanel, 1.5f);
		assets.birdLayer.N(leftPanel);
		
		rightPanel = new d.a.c.g.a_2(519, 341, assets.accessoryRegions.get(5), buffer);
		scaleSprite(rightPanel, 1.5f);
		assets.birdLayer.N(rightPanel);
		
		bottomPanel = new d.a.c.g.a_2(194, 469, assets.accessoryRegions.get(6), buffer);
		assets.birdLayer.N(bottomPanel);
		
	}
}
