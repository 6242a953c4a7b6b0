/*
 * Robolectric tests that send an explicit broadcast to MyReceiverSetNotification and inspect the
 * notification it posts. The helper builds the intent, drains the main looper so the receiver
 * runs, and reads notification id 0 from the shadow manager. One test checks the custom view,
 * ticker, vibration, LED and flags; the other checks that a second broadcast replaces the first.
 */
package com.fenrotra.alarmnotification;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import com.apicloud.A6982270604263.R;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverSetNotificationTest {

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * The shadow records posted notifications so the tests can read them back by id.
	 */
	private final ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

	// 显式广播, 经清单送到接收器
	private Notification send(String title, boolean flags) {
		Intent intent = new Intent(app, MyReceiverSetNotification.class).putExtra("title", title).putExtra("content", "7:00").putExtra("tickerText", title);
		if (flags)
			intent.putExtra("isViberate", true).putExtra("isLed", true);
		app.sendBroadcast(intent);
		// Running queued main-looper work delivers the broadcast; without it the receiver has not
		// run when the notification is read.
		shadowOf(Looper.getMainLooper()).idle();
		return nm.getNotification(0);
	}

	@Test
	public void broadcastPostsCustomNotification() {
		Notification n = send("Wake up", true);

		// Applying the RemoteViews to a throwaway parent gives real TextViews whose text can be
		// compared.
		View v = n.contentView.apply(app, new FrameLayout(app));
		assertEquals("Wake up", ((TextView) v.findViewById(R.id.title)).getText().toString());
		assertEquals("7:00", ((TextView) v.findViewById(R.id.content)).getText().toString());
		assertEquals("Wake up", n.tickerText);
		assertArrayEquals(new long[] { 500, 500 }, n.vibrate);
		assertEquals(Color.BLUE, n.ledARGB);
		assertEquals(1000, n.ledOnMS);
		assertEquals(500, n.ledOffMS);
		int flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
		// Masking checks only these two bits, so any other flags the receiver sets do not fail the
		// test.
		assertEquals(flags, n.flags & flags);
		assertEquals(app.getPackageName(), shadowOf(n.contentIntent).getSavedIntent().getPackage());
	}

	@Test
	public void laterAlarmWithoutFlagsReplacesEarlier() {
		send("first", true);
		Notification n = send("second", false);

		// One entry after two broadcasts shows the second replaced the first under id 0 instead of
		// adding another.
		assertEquals(1, nm.size());
		assertEquals("second", n.tickerText);
		// Without the extras, the replacement keeps no vibrate pattern or lights flag from the
		// first alarm.
		assertNull(n.vibrate);
		assertEquals(0, n.flags & Notification.FLAG_SHOW_LIGHTS);
	}
}
