/*
 * Turns every received broadcast into a FlagEvent(true) posted on the default EventBus, so
 * subscribers react without registering receivers themselves.
 */
package com.jalrelor.proxy.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrelor.proxy.event.FlagEvent;

import org.greenrobot.eventbus.EventBus;

public class RemindReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		EventBus.getDefault().post(new FlagEvent(true));
	}

}
