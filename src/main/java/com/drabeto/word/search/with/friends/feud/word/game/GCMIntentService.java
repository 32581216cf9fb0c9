/*
 * Turns each incoming push message into a status-bar notification whose tap target depends on a
 * numeric type. onMessage reads type, title, message and an extra string, either from one packed
 * "urb" extra or from four separate extras. It stores the type and extra string in a LetterCell
 * and picks an Intent; for type 2 that LetterCell travels to GameMain, which shows it as a dialog.
 */
package com.drabeto.word.search.with.friends.feud.word.game;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

import java.util.Random;
import java.util.StringTokenizer;

public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected void onError(Context context, String errorId) {
		Log.d("c2dm","ERROR: " + errorId);
	}

	@Override
	protected void onMessage(Context context, Intent data) {
		Log.w("GCM", "Received new GCM message from Server!\n" + data);
		NotificationManager notificationMgr = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
		Bundle extra=data.getExtras();
		int type=0;
		String title="";
		String message="";
		String extraData="";
		LetterCell pushInfo=new LetterCell();

		String urbanArg=extra.getString("urb");
		if(urbanArg!=null){

			// StringTokenizer treats each character of "**" as a delimiter and skips empty tokens,
			// so "1**T**M**X" yields four tokens; fewer than four makes nextToken throw
			// NoSuchElementException.
			StringTokenizer stk=new StringTokenizer(urbanArg,"**");
			type=Integer.parseInt(stk.nextToken());
			title=stk.nextToken();
			message=stk.nextToken();
			extraData=stk.nextToken();
		}else{
			// Without "urb" the "type" extra must hold an integer text, since Integer.parseInt
			// throws on null or non-numeric input.
			type=Integer.parseInt(extra.getString("type"));
			title=extra.getString("title");
			message=extra.getString("message");
			extraData=extra.getString("extra.data");
		}

		pushInfo.setIndex(type);
		pushInfo.setLetter(extraData);

		Intent appIntent=new Intent(context,GameMain.class);

		// Type 1 opens extraData as a URL; type 2 opens GameMain with pushInfo under the key
		// GameMain reads back; any other type opens GameMain alone.
		switch(type){
		case 1:
			appIntent= new Intent(Intent.ACTION_VIEW,
					Uri.parse(extraData));
			break;
		case 2:
			// This key must match the one GameMain builds from its package name when it reads the
			// extras.
			String pushInfoKey=context.getPackageName()+".c2dmInfo";
			appIntent=new Intent(context,GameMain.class);
			appIntent.putExtra(pushInfoKey, pushInfo);
			break;
		}
		Notification n = new Notification(R.drawable.ic_launcher, title, System.currentTimeMillis());
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		// The random request code keeps each PendingIntent distinct, so FLAG_UPDATE_CURRENT does
		// not overwrite the extras of an earlier notification still on screen.
		n.setLatestEventInfo(
				context,
				title,
				message,
				PendingIntent.getActivity(context, new Random().nextInt(), appIntent,
						PendingIntent.FLAG_UPDATE_CURRENT));
		// Every message uses the same tag and id 2, so a new push replaces the notification
		// already showing.
		notificationMgr.notify(context.getPackageName()+"c2dmMsg", 2, n);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.d("GCM", "Received: registrationId = " + registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {

	}}
