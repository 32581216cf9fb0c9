/*
 * Checks GCMIntentService through its GCM base class. Each push is delivered to the service, then
 * the PendingIntent of notification id 2, tagged with the package name plus "c2dmMsg", is read
 * back. A message comes either packed in one urb extra as type**title**message**data or as
 * separate type, title, message and extra.data extras, and both forms must give the same result.
 * Registration intents are checked only through the log lines the service writes.
 */
package com.drabeto.word.search.with.friends.feud.word.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {
	private static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	@Test
	public void type2MessageInEitherFormOpensTheGameWithItsDialog() {
		// For type 2, the data is split at ",,," into the dialog's title and message; e.g.
		// "Hello,,,Welcome back" gives Hello and Welcome back.
		Intent urb = new Intent(RECEIVE).putExtra("urb", "2**News**Tap to read**Hello,,,Welcome back");
		Intent plain = new Intent(RECEIVE).putExtra("type", "2").putExtra("title", "News")
				.putExtra("message", "Tap to read").putExtra("extra.data", "Hello,,,Welcome back");
		for (Intent push : new Intent[] { urb, plain }) {
			Intent opened = openedBy(push);
			assertEquals(GameMain.class.getName(), opened.getComponent().getClassName());
			// Starting GameMain with the notification's intent shows the dialog, which
			// ShadowAlertDialog then holds as the latest one.
			Robolectric.buildActivity(GameMain.class, opened).setup();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Hello", shadowOf(dialog).getTitle());
			assertEquals("Welcome back", shadowOf(dialog).getMessage());
			// The reset keeps the second form from passing on the dialog the first form left
			// behind.
			ShadowAlertDialog.reset();
		}
	}

	@Test
	public void urlMessagesLetterWithoutSeparatorAndRegistration() {
		// Type 1 opens its data as a URL with ACTION_VIEW.
		Intent url = openedBy(new Intent(RECEIVE).putExtra("urb", "1**Sale**See the shop**http://example.com/shop"));
		assertEquals(Intent.ACTION_VIEW, url.getAction());
		assertEquals("http://example.com/shop", url.getDataString());

		// Data without ",,," still opens the game, but with no dialog.
		Intent opened = openedBy(new Intent(RECEIVE).putExtra("urb", "2**News**Tap to read**no separator"));
		Robolectric.buildActivity(GameMain.class, opened).setup();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// A type other than 1 or 2 still opens GameMain.
		Intent otherType = openedBy(new Intent(RECEIVE).putExtra("urb", "3**News**Come and play**none"));
		assertEquals(GameMain.class.getName(), otherType.getComponent().getClassName());

		Intent registration = new Intent("com.google.android.c2dm.intent.REGISTRATION");
		// Both deliveries use the same Intent object, so the second carries registration_id and
		// error together. Because error is checked first, the second delivery goes to onError.
		Robolectric.buildIntentService(GCMIntentService.class, registration.putExtra("registration_id", "id-1")).create().handleIntent();
		Robolectric.buildIntentService(GCMIntentService.class, registration.putExtra("error", "SERVICE_NOT_AVAILABLE")).create().handleIntent();
		assertEquals(1, Drive.logged("GCM", "Received: registrationId = id-1"));
		assertEquals(1, Drive.logged("c2dm", "ERROR: SERVICE_NOT_AVAILABLE"));
	}

	/** Delivers the push and gives the intent its notification opens. */
	private static Intent openedBy(Intent push) {
		Robolectric.buildIntentService(GCMIntentService.class, push).create().handleIntent();
		Context app = RuntimeEnvironment.getApplication();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is looked up by tag and id. Any other tag or id gives null, and the
		// test then fails on contentIntent.
		Notification notification = shadowOf(manager).getNotification(app.getPackageName() + "c2dmMsg", 2);
		return shadowOf(notification.contentIntent).getSavedIntent();
	}
}
