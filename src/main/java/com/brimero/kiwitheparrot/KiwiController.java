/*
 * Per-frame parrot state machine driven by update, with one shared instance from getInstance. Each
 * call reads the touch type from the string d.a.d.b.a.a_2.k, detects double taps, and moves state
 * between idle 0, flying 1, talking 2, sleeping 3, waking 4, angry 5, 6 and 10 using Settings2
 * flags, the head-touch result and LiveWallpaper.deltaTime. Moves into 2, 3, 5, 6 and 10 start
 * only from state 0, and most transitions play a SoundManager clip.
 */
package com.brimero.kiwitheparrot;

import java.util.Random;

public class KiwiController 
{

	/**
	 * Rises while the head is stroked and falls otherwise; above 1.5 flight starts, and below 0
	 * flight ends.
	 */
	public float altitude;

	public float recoverTimer;
	boolean touchUp;
	boolean headTouched;
	boolean touchDown;
	boolean touchMoving;
	boolean shakeDetected;
	
	
	private float phaseTimer;
	/**
	 * Seconds counted toward falling asleep; reset only when sleep starts.
	 */
	static float sleepTimer;

	boolean stateChanged;
	int actionType;
	int comboIndex;
	private int tapCount;


	private Random random;  
	private Settings2 settings;
	
	//actions for parrot
	//0 do nothing; 1 fly; 2 talk; 3 sleep; 4 waking up; 5 angry
	int state;
	boolean huntRequested;
	boolean extraFlag;
	boolean tapDetected;
	/**
	 * Time of the first touch-up of a possible double tap; 0 means none is pending.
	 */
	public long firstTapTime;
	private long secondTapTime;
	
	boolean[] actionEnabled;
	private static KiwiController instance = null;
	
	private KiwiController()
	{
		random = new Random();
		settings = Settings2.getInstance();
		state = 0;
		tapDetected = false;
		firstTapTime = 0;
		secondTapTime = 0;
		actionEnabled = new boolean[2];
	}
	public static synchronized KiwiController getInstance()
	{
		if (instance == null)
		{
			instance = new KiwiController();
		}
		return instance;

	}
	public void update()
	{
		
		String action = d.a.d.b.a.a_2.k;
		touchDown = false;
		if(settings.touchEnabled)
			if (action.equals("down"))
				touchDown = true;

		touchMoving = false;
		if(settings.touchEnabled)
			if (d.a.d.b.a.a_2.k.equals("move"))
				touchMoving = true;
		
		touchDown = false;
		if(settings.touchEnabled)
			if (d.a.d.b.a.a_2.k.equals("down"))
				touchDown = true;
		
		touchUp = false;
		if(settings.touchEnabled)
			if (d.a.d.b.a.a_2.k.equals("up"))
				touchUp = true;

		
		// tapDetected stays true for one update only, so the checks below see each double tap
		// once.
		if (tapDetected)
		{
			tapDetected = false;
			firstTapTime = 0;
			secondTapTime = 0;
		}
		
		if (touchUp)
		{
			tapCount++;
			if (tapCount == 1)
			{
				firstTapTime = System.currentTimeMillis();
			}
			if (tapCount == 2)
			{
				secondTapTime = System.currentTimeMillis();
				tapCount = 0;
			}
			// Example: touch-ups 200 ms apart give a difference of 200, inside the range, so a
			// double tap. After only a first tap, secondTapTime is 0 and the difference is
			// negative.
			if (	secondTapTime - firstTapTime > 10  &&
					secondTapTime - firstTapTime < 500)
			{
				tapDetected = true;
				if (settings.angryEnabled || settings.talkEnabled)
				{
					actionEnabled[0] = settings.angryEnabled;
					actionEnabled[1] = settings.talkEnabled;
					// Picks 0 (angry) or 1 (talk) at random, retrying until an enabled one is
					// drawn; the check above guarantees one is enabled, so the loop ends.
					actionType = random.nextInt(2);
					while (!actionEnabled[actionType])
					{
						actionType = random.nextInt(2);
						NetworkUtils.getInstance().log("actionType " + actionType);
					}
				}
			}
		}
		// Drops a first tap after 500 ms; with none pending firstTapTime is 0, so this reset runs
		// every update.
		if (System.currentTimeMillis() - firstTapTime > 500)
		{
			tapCount = 0;
			firstTapTime  = 0;
			secondTapTime = 0;
		}
		
		if(settings.touchEnabled)
			headTouched = GameWorld.getInstance().playerController.isHeadTouching();
				
		if (state == 1)
		{
			if (altitude < 0)
			{
				state = 0;
				SoundManager.getInstance().stop(4);
			}
		}
		
		//is flying
		if ((state == 0 || state == 1))
		if (headTouched)
		{
			if (touchMoving && settings.petEnabled && settings.fullVersionPack)
			{
				if (altitude < 1.5f)
				{
					// Climbs one unit per second of stroking and may step past 1.5: from 1.49 with
					// deltaTime 0.02 it reaches 1.51, and state 1 follows in the same update.
					altitude += LiveWallpaper.deltaTime;
				}
				
			}
		}
		
		//is landing
		if (!touchMoving)
		{
			if (altitude > 0)
				altitude -= LiveWallpaper.deltaTime  * 0.8f ;		
		}
		//parrot jump to initiate flight
		if (altitude > 1.5f)
		{
			if (state != 1)
			{
				if (settings.fullVersionPack)
				{
					stateChanged = true;
					state = 1;
				}
			}
		}
		if (state == 1)
		{
			SoundManager.getInstance().play(4); 
		}
			
		if (state == 0)
		{
			if (headTouched)
			if (tapDetected)
			if (actionType == 1)
			if (settings.talkEnabled )
			if (settings.fullVersionPack)
			{
				stateChanged = true;
				state = 2;
				// Cycles 0, 1, 2 for clips 7, 8, 9; the first talk plays clip 8 because the index
				// starts at 0 and is incremented first.
				comboIndex++;
				if (comboIndex > 2)
					comboIndex = 0;
				if (comboIndex == 0)
				SoundManager.getInstance().play(7);
				if (comboIndex == 1)
				SoundManager.getInstance().play(8);
				if (comboIndex  == 2)
				SoundManager.getInstance().play(9);
			}
		}
		
		
		//only enabled when not in action
		if (settings.sleepingMode != 2 && state == 0)
		{
			if (settings.fullVersionPack)
			{
				if (settings.sleepingMode == 0)
				{
					// In sleepingMode 0 the timer only runs in these night hours, mode 1 counts
					// everywhere, and mode 2 never sleeps.
					if ((LiveWallpaper.currentHour > 0 && LiveWallpaper.currentHour < 7) || LiveWallpaper.currentHour > 20)
					{
						if (state == 0)
						sleepTimer += LiveWallpaper.deltaTime;
					}
				}	
				if (settings.sleepingMode == 1)
				{
					sleepTimer += LiveWallpaper.deltaTime;
				}
				// Passing settings.awakeTime puts an idle parrot to sleep and restarts the count.
				if (sleepTimer > settings.awakeTime)
				{
					if (state == 0)
					{
						sleepTimer = 0;
						state = 3;
					}		
				}
			}
		}
		//recover state from sleep
		if (state == 4)
		{
			recoverTimer += LiveWallpaper.deltaTime;
			// Waking lasts just over one second of summed deltaTime, then the parrot is idle
			// again.
			if (recoverTimer > 1.0f)
			{
				recoverTimer = 0;
				state = 0;
			}
		}		
		//sleeping
		if (touchMoving || touchDown)
		{
			// Touching the head while asleep plays clip 1 and starts waking; the state 4 timer
			// first runs next update because its check comes earlier.
			if (state == 3)
			{
				if (headTouched)
				{
					SoundManager.getInstance().play(1);
					state = 4;
				}
			}
		}
		if (state == 0)
		{
			if (headTouched)
				if (tapDetected)
					if (settings.angryEnabled && actionType == 0)
					if (settings.fullVersionPack)
					{
						SoundManager.getInstance().play(3);
						stateChanged = true;
						state = 5;
					}
		}
		//state 6 ends after three seconds
		if (state == 6)
		{
			phaseTimer += LiveWallpaper.deltaTime;
			if (phaseTimer > 3f)
			{
				state = 0;
				phaseTimer = 0;
			}
		}
			
		//start state 6
		if (state == 0)
		if (shakeDetected)
		{
			if (settings.shakeEnabled && settings.fullVersionPack)
			{
				stateChanged = true;
				state = 6;
				SoundManager.getInstance().play(6);
			}
		}
		// Checked last, so when another idle action starts in this update state is no longer 0 and
		// this waits.
		if (state == 0 && huntRequested && settings.fullVersionPack)
		{
			SoundManager.getInstance().play(0);
			stateChanged = true;
			state = 10;
		}

	}
}
