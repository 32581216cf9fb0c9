/*
 * Test helpers shared by the Robolectric tests. field reads private state by reflection, screen
 * finds an activity's view, and touch, tapButton and trace send MotionEvents placed from screen
 * ratios or cell geometry. traceAnswer combines field and trace to play the current answer,
 * assertPathSpells checks a path against a grid, and logged counts ShadowLog entries.
 */
package com.drabeto.word.search.with.friends.feud.word.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/** Drives the app's screens as a finger does, and reads what they hold. */
final class Drive {
	@SuppressWarnings("unchecked")
	static <T> T field(Object target, String name) {
		try {
			// getDeclaredField searches only the object's own class, so a field inherited from a
			// superclass ends in AssertionError. The cast to T is unchecked, so a wrong type fails
			// at the caller's assignment instead.
			Field f = target.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(target);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The view a screen shows in graphics_holder. */
	static View screen(Activity activity) {
		return ((FrameLayout) activity.findViewById(R.id.graphics_holder)).getChildAt(0);
	}

	/** A tap at the centre of a button laid out at topRatio of the screen, heightRatio high. */
	static void tapButton(View view, double topRatio, double heightRatio) {
		// The button's centre comes from the display metrics; e.g. on a 1920 px high screen,
		// topRatio .85 and heightRatio .1 give y = 1920 * .9 = 1728.
		float height = view.getResources().getDisplayMetrics().heightPixels;
		float x = view.getResources().getDisplayMetrics().widthPixels / 2f;
		float y = (float) (height * (topRatio + heightRatio / 2));
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	static void touch(View view, int action, float x, float y) {
		// Down time, event time and meta state are all 0. The event goes through
		// dispatchTouchEvent, so it takes the same route into the view as a real touch would.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Traces the cells of the path, given as "row:col", in order. */
	static void trace(View view, LetterBlock[][] cells, List<String> path) {
		for (int i = 0; i < path.size(); i++) {
			LetterBlock cell = cell(cells, path.get(i));
			int size = field(cell, "size");
			// Gives the cell's centre; e.g. left 0, col 2 and size 100 give x = 250. The (int)
			// casts unbox the Integer values that reflection returns.
			float x = (int) field(cell, "left") + (int) field(cell, "col") * size + size / 2f;
			float y = (int) field(cell, "top") + (int) field(cell, "row") * size + size / 2f;
			// The first cell is pressed and the later ones are moves, so the view sees one
			// continuous gesture.
			touch(view, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
		}
		// The lift is sent at 0,0. WordSearchView ignores where an UP lands and uses the trace
		// built so far.
		touch(view, MotionEvent.ACTION_UP, 0, 0);
	}

	/** Traces the answer of the puzzle a WordSearchView shows. */
	static void traceAnswer(View view) {
		WordSearchPuzzle puzzle = field(view, "puzzle");
		trace(view, puzzle.tiles, field(puzzle, "solutionPath"));
	}

	static LetterBlock cell(LetterBlock[][] cells, String step) {
		// A step of "3:1" gives row 3 and col 1; a malformed step throws.
		String[] rowCol = step.split(":");
		return cells[Integer.parseInt(rowCol[0])][Integer.parseInt(rowCol[1])];
	}

	/** The path is distinct cells, each a neighbour of the one before, that spell the word. */
	static void assertPathSpells(String word, List<String> path, LetterBlock[][] cells) {
		assertEquals(word.length(), path.size());
		// A set the same size as the list proves that no cell repeats.
		assertEquals(path.size(), new HashSet<String>(path).size());
		for (int i = 0; i < path.size(); i++) {
			assertEquals(word.substring(i, i + 1), cell(cells, path.get(i)).getLetter());
			if (i > 0) {
				String[] a = path.get(i - 1).split(":");
				String[] b = path.get(i).split(":");
				// Diagonal neighbours count, since the row and the column may each differ by at
				// most 1. The same cell twice in a row would pass this check, but the set check
				// above rules it out.
				assertTrue(path.toString(), Math.abs(Integer.parseInt(a[0]) - Integer.parseInt(b[0])) <= 1
						&& Math.abs(Integer.parseInt(a[1]) - Integer.parseInt(b[1])) <= 1);
			}
		}
	}

	/** How often a tag logged exactly this message. */
	static long logged(String tag, String message) {
		// Counts only exact message matches among the entries ShadowLog holds for the tag.
		return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(message)).count();
	}
}
