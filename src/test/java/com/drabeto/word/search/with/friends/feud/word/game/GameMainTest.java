/*
 * Runs GameMain under Robolectric and checks the start-up wiring, the animated menu board and the
 * ad logic, reading results from the ad libraries' log lines. The menu test steps the main looper
 * 600 ms at a time and expects one more cell of the word's path to be selected and linked back at
 * each step, then a new word. The ad tests count interstitials from both networks across pause and
 * resume cycles.
 */
package com.drabeto.word.search.with.friends.feud.word.game;

import static com.drabeto.word.search.with.friends.feud.word.game.Drive.field;
import static com.drabeto.word.search.with.friends.feud.word.game.Drive.logged;
import static com.drabeto.word.search.with.friends.feud.word.game.Drive.screen;
import static com.drabeto.word.search.with.friends.feud.word.game.Drive.tapButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.urbanairship.push.PushManager;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameMainTest {

	@Test
	public void startSetsUpTheAppAndShowsTheMenu() {
		GameMain main = Robolectric.buildActivity(GameMain.class).setup().get();

		assertTrue(screen(main) instanceof MainMenuView);
		// GameMain stores itself as the tournament listener's activity at start.
		assertSame(main, ((MainApplication) main.getApplication()).nextpeerGame.activity);
		assertNotNull(PushManager.shared().getAPID());
	}

	@Test
	public void menuTracesADatabaseWordCellByCellThenTakesAnother() throws Exception {
		GameMain main = Robolectric.buildActivity(GameMain.class).setup().get();
		View menu = screen(main);
		WordGrid board = field(menu, "board");
		String word = field(menu, "currentWord");
		try (InputStream in = main.getAssets().open("words.txt")) {
			// The \A delimiter reads the whole asset as one token. The word must then occur
			// lowercased between a space and a newline, that is, as the second field of a line.
			assertTrue(word, new Scanner(in).useDelimiter("\\A").next().contains(" " + word.toLowerCase() + "\n"));
		}
		// livePath is the board's own list, kept to see it emptied later; path is a copy to step
		// through.
		List<String> livePath = board.getPath();
		List<String> path = new ArrayList<String>(livePath);
		LetterBlock[][] cells = field(board, "cells");
		Drive.assertPathSpells(word, path, cells);

		for (int i = 0; i < path.size(); i++) {
			// Each 600 ms of virtual time is one animation step, which selects the next cell of
			// the path.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
			LetterBlock cell = Drive.cell(cells, path.get(i));
			assertTrue((boolean) field(cell, "selected"));
			if (i > 0) {
				// Each cell after the first links back to the cell before it, compared as
				// "row:col".
				assertEquals(path.get(i - 1), field(cell, "linkRow") + ":" + field(cell, "linkCol"));
			}
		}
		// After the last cell, the board's own list has been emptied.
		assertTrue(livePath.isEmpty());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		// Another 600 ms brings a new word with a new path list.
		assertNotSame(livePath, board.getPath());
		Drive.assertPathSpells(field(menu, "currentWord"), board.getPath(), cells);
		int[][] drawn = field(board, "letterIndices");
		// Counts the top-left 5 by 5 of letterIndices. Exactly as many entries as the path has
		// cells may differ from -1, so no letter of the previous word remains.
		assertEquals(board.getPath().size(), Arrays.stream(drawn, 0, 5).flatMapToInt(row -> Arrays.stream(row, 0, 5)).filter(letter -> letter != -1).count());
	}

	@Test
	public void moreGamesShowsMoreAppsAndSkipsTheNextAd() {
		ActivityController<GameMain> controller = Robolectric.buildActivity(GameMain.class).setup();
		GameMain main = controller.get();

		tapButton(screen(main), .85, .1);
		assertEquals(1, logged("Chartboost", "more apps shown"));
		// Showing more apps sets skipNextAd, so the next resume shows no interstitial, and that
		// resume clears the flag again.
		assertTrue(main.skipNextAd);

		long ads = adsShown();
		controller.pause().resume();
		assertEquals(ads, adsShown());
		assertFalse(main.skipNextAd);
	}

	@Test
	public void resumeShowsAnAdButNotTheFirstAndBackDismissesChartboosts() throws Exception {
		Field skipFirstAd = GameMain.class.getDeclaredField("skipFirstAd");
		skipFirstAd.setAccessible(true);
		// skipFirstAd is static and an earlier test in the same JVM may have cleared it, so the
		// test sets it again.
		skipFirstAd.set(null, true); // as in a new process
		ActivityController<GameMain> controller = Robolectric.buildActivity(GameMain.class).setup();
		// The first start shows no ad.
		assertEquals(0, adsShown());

		controller.pause().resume();
		// Each later resume shows one ad, from either network.
		assertEquals(1, adsShown());

		// Resumes until an interstitial has come from Chartboost rather than AppLovin, at most 64
		// times.
		for (int i = 0; i < 64 && logged("Chartboost", "interstitial shown") == 0; i++) {
			controller.pause().resume();
		}
		// The first Back only dismisses the Chartboost interstitial; the second finishes the
		// activity.
		controller.get().onBackPressed();
		assertFalse(controller.get().isFinishing());
		controller.get().onBackPressed();
		assertTrue(controller.get().isFinishing());
	}

	private static long adsShown() {
		return logged("Chartboost", "interstitial shown") + logged("AppLovin", "interstitial shown over GameMain");
	}
}
