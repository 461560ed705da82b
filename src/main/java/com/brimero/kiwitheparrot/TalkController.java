/*
 * Animates the beak sprite, attached to the player's tail node, by opening and closing it on
 * timers chosen from KiwiController state and comboIndex. animateTalk restarts whenever
 * state.stateChanged is set. It counts closes in beakCycles, and after loops closes it hides the
 * beak. In states 2 and 5 it also sets state back to 0. createBeak must run after
 * playerController.createBody.
 */
package com.brimero.kiwitheparrot;

public class TalkController {
	private d.a.c.g.a_2 beakSprite;
	long talkStart;
	long lastCloseTime;
	int beakCycles;
	boolean beakOpen;
	private GameState assets = GameState.getInstance();
	private KiwiController state = KiwiController.getInstance();
	boolean talking = false;
	
	private void updateBeak(){
		if(state.state == 2){
			// Arguments are loop count, open time in ms and closed time in ms, one set per combo.
			if(state.comboIndex == 0)
				animateTalk(2, 500, 100);
			if(state.comboIndex == 1)
				animateTalk(5, 100, 100);
			if(state.comboIndex == 2)
				animateTalk(6, 200, 100);
		}
		
		if(state.state == 5){	
			animateTalk(1, 800, 1);
        }
		
		if(state.state == 6){	
			animateTalk(2, 100, 100);
        }
		
		if(state.state == 10){	
			animateTalk(1, 800, 1);
        }
		
		if(state.state == 0 || state.state == 3){
			beakSprite.o0(false);
		}
	}
	
	public void createBeak(org.andengine.opengl.d.e buffer){
        beakSprite = new d.a.c.g.a_2(348 ,308, assets.bodyRegions.get(23), buffer);
		GameWorld.getInstance().playerController.tail.N(beakSprite);
		beakSprite.o0(false);
	}
	
	// Opens and closes the beak the given number of times
	public void animateTalk(int loops, int timeOpen, int timeClose){
		if(state.stateChanged){
			beakSprite.o0(true);
			talking = true;
			beakOpen = true;
			beakCycles = 0;
			talkStart = System.currentTimeMillis();
			NetworkUtils.getInstance().log("talk");
		}
		
		if(talking){
			// Open for timeOpen ms from talkStart, then closed for timeClose ms from
			// lastCloseTime. For (2, 500, 100) that means open 500, closed 100, open 500, then
			// close: beakCycles reaches 2 after about 1.1 s.
			if(System.currentTimeMillis() - talkStart > timeOpen){
				if(beakOpen){
					lastCloseTime = System.currentTimeMillis();
					beakSprite.o0(false);
					beakOpen = false;
					beakCycles += 1;
					NetworkUtils.getInstance().log("close beak");
				}
				
			}
			if(System.currentTimeMillis() - lastCloseTime > timeClose){
				if(!beakOpen){
					talkStart = System.currentTimeMillis();
					beakSprite.o0(true);
					beakOpen = true;
					NetworkUtils.getInstance().log("open beak");
				}
			}
			if(beakCycles >= loops)
			{
				talking = false;
				// States 6 and 10 keep their state when talking ends; only the beak is hidden.
				if(state.state == 2 || 
						state.state == 5){
					state.state = 0;
				}
				beakSprite.o0(false);
			}
				
		}
	}
	
	public void update(){
		updateBeak();
	}
}
