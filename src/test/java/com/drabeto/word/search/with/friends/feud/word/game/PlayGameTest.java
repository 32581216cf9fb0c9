/*
 * Drives the flow from the menu through GameLevel to PlayGame, and the play screen itself. The
 * play test traces each word's solution path until the activity finishes, so it relies on nextWord
 * closing the game once the level has no unfound word left. The multiplayer test lets the Nextpeer
 * tournament timer run on the main looper to end a game, and checks that leaving the menu ends a
 * running tournament.
 */
package com.drabeto.word.search.with.friends.feud.word.game;

import static com.drabeto.word.search.with.friends.feud.word.game.Drive.field;
import static com.drabeto.word.search.with.friends.feud.word.game.Drive.screen;
import static com.drabeto.word.search.with.friends.feud.word.game.Drive.tapButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.nextpeer.android.Nextpeer;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PlayGameTest {

	@Test
	public void practiceThenEachLevelButtonStartsItsGameAndClosesTheLevelScreen() {
		GameMain main = Robolectric.buildActivity(GameMain.class).setup().get();
		// The menu button at .65 of the height, .1 high, opens the level list.
		tapButton(screen(main), .65, .1);
		Intent levels = shadowOf(main).getNextStartedActivity();
		assertEquals(GameLevel.class.getName(), levels.getComponent().getClassName());

		double[] buttonTops = { .3, .42, .54 };
		for (int level = 1; level <= 3; level++) {
			// Each level builds a fresh GameLevel from the same intent, because picking a level
			// finished the previous one.
			GameLevel gameLevel = Robolectric.buildActivity(GameLevel.class, levels).setup().get();
			tapButton(screen(gameLevel), buttonTops[level - 1], .08);
			Intent game = shadowOf(gameLevel).getNextStartedActivity();
			assertEquals(PlayGame.class.getName(), game.getComponent().getClassName());
			assertEquals(level, game.getIntExtra("mGameLevel", 0));
			assertTrue(gameLevel.isFinishing());
		}
	}

	@Test
	public void tracedAnswersAreFoundOnceUntilTheLevelRunsOut() {
		Intent intent = new Intent().putExtra("mGameLevel", 1);
		PlayGame game = Robolectric.buildActivity(PlayGame.class, intent).setup().get();
		View view = screen(game);
		WordSearchPuzzle puzzle = field(view, "puzzle");
		assertEquals(5, puzzle.rows);

		// A trace of the first letter alone spells something else and is cleared.
		String answer = puzzle.answer;
		List<String> path = field(puzzle, "solutionPath");
		// Traces only the first cell. Unless the answer has one letter, that trace is cleared and
		// the same answer object stays in place.
		Drive.trace(view, puzzle.tiles, path.subList(0, 1));
		assertFalse((boolean) field(Drive.cell(puzzle.tiles, path.get(0)), "selected"));
		assertSame(answer, puzzle.answer);

		Set<String> found = new HashSet<String>();
		while (!game.isFinishing()) {
			// found.add returns false on a repeat, so every word must come only once.
			assertTrue(puzzle.answer + " came again", found.add(puzzle.answer));
			// The hint has the answer's length and holds only the answer's letters or ?; e.g. for
			// CAT it might be C?T.
			assertTrue(puzzle.hint.matches("[" + puzzle.answer + "?]{" + puzzle.answer.length() + "}"));
			Drive.traceAnswer(view);
		}
		// Level 1 must offer more than 20 words before it runs out.
		assertTrue(found.size() > 20);
	}

	@Test
	public void multiplayerPlaysALevel2TournamentReportsFoundWordsAndEnds() {
		ActivityController<GameMain> controller = Robolectric.buildActivity(GameMain.class).setup();
		GameMain main = controller.get();
		// The button at .75 starts a tournament. Idling runs the posted start, which launches
		// PlayGame through the listener.
		tapButton(screen(main), .75, .1);
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(2, intent.getIntExtra("mGameLevel", 0));
		assertTrue(intent.getBooleanExtra("multi", false));

		PlayGame game = Robolectric.buildActivity(PlayGame.class, intent).setup().get();
		assertSame(game, ((MainApplication) game.getApplication()).nextpeerGame.activity);
		Drive.traceAnswer(screen(game));
		// The first found word reports a score of 1.
		assertEquals(1, Drive.logged("Nextpeer", "score 1"));
		// Idling for the tournament's full length lets its end callback close the game.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Nextpeer.TOURNAMENT_MILLIS));
		assertTrue(game.isFinishing());

		// Leaving the menu during a tournament forfeits it.
		tapButton(screen(main), .75, .1);
		assertTrue(Nextpeer.isCurrentlyInTournament());
		// Pausing and stopping GameMain while a tournament runs ends it.
		controller.pause().stop();
		assertFalse(Nextpeer.isCurrentlyInTournament());
	}
}
