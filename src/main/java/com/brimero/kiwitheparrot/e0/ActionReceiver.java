/*
 * Broadcast receiver that calls its listener's onTriggered for every broadcast it receives,
 * ignoring the intent's content; with a null listener it does nothing.
 */
package com.brimero.kiwitheparrot.e0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ActionReceiver extends BroadcastReceiver
{

	public interface ActionListener
	{
		public void onTriggered();
	}
	private final ActionListener listener;

	public ActionReceiver(ActionListener al)
	{
		super();
		listener = al;
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (listener != null)
			listener.onTriggered();
	}

}
