/*
 * Builds two wing sprites from accessoryRegions entries 10 and 9, attaches them to the background
 * layer, places them by screen orientation and turns them each frame. createSprites must run
 * before updatePosition or animate, which use the sprites without null checks; only setVisible
 * tolerates missing sprites. Turning happens only with the full version pack and theme 3.
 */
package com.brimero.kiwitheparrot;

import android.opengl.GLES20;

public class WingPair
{
	d.a.c.g.a_2 leftWing;
	d.a.c.g.a_2 rightWing;

	private Settings2 input;
	private GameState resources;
	float leftAngle;
	float rightAngle;

	public WingPair()
	{
		input = Settings2.getInstance();
		resources = GameState.getInstance();
		leftAngle = 0;
		rightAngle = 90;			
	}
	private void scaleSprite(d.a.c.g.a_2 r, float s)
	{
		r.D0(r.x0() * s);
		r.B0(r.w0() * s);
		
	}	
	public void createSprites(org.andengine.opengl.d.e buffer)
	{
		leftWing = new d.a.c.g.a_2(160, 100, GameState.getInstance().accessoryRegions.get(10), buffer)
			{@Override
			public void g0(float scale)
			{
				super.g0(scale);
				super.h0(scale, scale, scale);
			}
		};
		
		rightWing = new d.a.c.g.a_2(160, 100, GameState.getInstance().accessoryRegions.get(9), buffer)
			{@Override
			public void g0(float scale)
			{
				super.g0(scale);
				super.h0(scale, scale, scale);
			}
		};
		
		leftWing.u0(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		rightWing.u0(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);	
		
		scaleSprite(leftWing, 3f);
		scaleSprite(rightWing, 3f);
		
		leftWing.l0(leftWing.x0() / 2, leftWing.w0() / 2);
		rightWing.l0(rightWing.x0() / 2, rightWing.w0() / 2);
		
		leftWing.g0(0.8f);
		rightWing.g0(0.8f);
		
		resources.backgroundLayer.N(leftWing);
		resources.backgroundLayer.N(rightWing);


	}
	
	public void setVisible(boolean visible)
	{
		if( leftWing != null)leftWing.o0(visible);
		if (rightWing != null)rightWing.o0(visible);


	}

	public void updatePosition()
	{
		// Portrait and landscape use different fixed offsets.
		if (!resources.landscape)
		{
			leftWing.i0(0,-100);
			rightWing.i0(0,-100);			
		}
		else
		{
			leftWing.i0(-60, 60);
    		rightWing.i0(-60, 60);
		}
	}
	
	public void animate()
	{
		if (input.fullVersionPack)
		if (input.theme == 3)
		{
			// Left angle grows by 7 per second and right shrinks by 1 per second; at deltaTime
			// 0.02 that is +0.14 and -0.02 per frame.
			leftAngle += LiveWallpaper.deltaTime * 7;
			rightAngle -= LiveWallpaper.deltaTime * 1;
			
			leftWing.k0(leftAngle);
			rightWing.k0(rightAngle);

		}
	}

}
