/*
 * Everything runs in virtual time, and the bitmap takes the decor view's laid-out size, so the
 * image size follows the configured screen. The test fails if target/screen.png cannot be written.
 */
package com.drabeto.word.search.with.friends.feud.word.game;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part: Robolectric creates MainApplication from the manifest, this starts GameMain,
 * on the phone-sized screen that robolectric.properties sets, lets the menu animate a few seconds
 * and writes the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		GameMain activity = Robolectric.buildActivity(GameMain.class).setup().get();
		// idleFor runs every message posted up to three seconds ahead, without waiting in real
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File file = new File("target/screen.png");
		// try-with-resources closes the stream even when compress throws. PNG is lossless, so the
		// quality argument of 100 has no effect.
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to " + file.getAbsolutePath());
	}
}
