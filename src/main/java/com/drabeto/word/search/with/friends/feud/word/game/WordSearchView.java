/*
 * Runs one level. The constructor sizes the banner from the display and builds the puzzle, then
 * nextWord picks an answer, lays it out and shows its hint. Touches add cells to trace in the
 * order the finger enters them. When the finger lifts, the traced letters are compared with
 * puzzle.answer; a match marks it found, reports the running count in a tournament and moves on to
 * the next word.
 */
package com.drabeto.word.search.with.friends.feud.word.game;

import android.content.Context;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.nextpeer.android.Nextpeer;

import java.util.ArrayList;
import java.util.List;

/**
 * The play screen: one puzzle word at a time, its hint in a banner. A finger traces cells; a trace
 * that spells the answer marks it found and brings the next word, any other trace is cleared.
 * The screen closes when the level has no word left.
 */
public class WordSearchView extends View {
	private WordSearchPuzzle puzzle;
	private WordBanner banner;
	private boolean multiplayer;
	private int wordsFound = 0;
	/**
	 * Cells are kept in the order the finger entered them, and the traced word is read in this
	 * order.
	 */
	private List<LetterBlock> trace = new ArrayList<LetterBlock>();
	/**
	 * Grid position of the cell added last, which the next cell links back to; it is only
	 * meaningful while trace is not empty.
	 */
	private int lastRow;
	private int lastCol;

	public WordSearchView(Context c, int level, boolean multiplayer) {
		super(c);
		this.multiplayer = multiplayer;
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) c.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
		banner = new WordBanner(c, "", metrics.widthPixels, metrics.heightPixels, .15);
		puzzle = new WordSearchPuzzle(c, level);
		nextWord();
	}

	private void nextWord() {
		trace.clear();
		puzzle.pickWord();
		// An empty answer ends the level. The view's context is cast to PlayGame and closed, and
		// no path or letters are built for it.
		if (puzzle.answer.length() == 0) {
			((PlayGame) getContext()).closeGame();
			return;
		}
		puzzle.generatePath();
		puzzle.assignLetters();
		banner.setWord(puzzle.hint);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int r = 0; r < puzzle.rows; r++) {
			for (int c = 0; c < puzzle.cols; c++) {
				puzzle.tiles[r][c].drawLink(canvas);
			}
		}
		for (int r = 0; r < puzzle.rows; r++) {
			for (int c = 0; c < puzzle.cols; c++) {
				puzzle.tiles[r][c].draw(canvas);
			}
		}
		banner.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		// Every other action, DOWN and MOVE alike, extends the trace, so a trace begins with the
		// first touch.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			String traced = "";
			for (LetterBlock cell : trace) {
				traced += cell.getLetter();
			}
			// The comparison is exact and follows the trace order; e.g. for CAT the cells must be
			// entered as C, A, T, while T, A, C is cleared.
			if (traced.equals(puzzle.answer)) {
				puzzle.markFound();
				// wordsFound counts the finds in this view, and the total is reported each time;
				// e.g. 1 after the first word and 2 after the second.
				wordsFound++;
				if (multiplayer) {
					Nextpeer.reportScoreForCurrentTournament(wordsFound);
				}
				nextWord();
			} else {
				for (LetterBlock cell : trace) {
					cell.setSelected(false);
				}
				trace.clear();
			}
		} else {
			// Select each cell the finger enters, joined to the one before.
			for (int r = 0; r < puzzle.rows; r++) {
				for (int c = 0; c < puzzle.cols; c++) {
					LetterBlock cell = puzzle.tiles[r][c];
					// A cell already in the trace is skipped, so moving back over it neither adds
					// it again nor shortens the trace.
					if (cell.contains(x, y) && !trace.contains(cell)) {
						cell.setSelected(true);
						// The first cell gets no link; each later cell points back to the cell
						// before it.
						if (!trace.isEmpty()) cell.linkTo(lastRow, lastCol);
						trace.add(cell);
						lastRow = r;
						lastCol = c;
					}
				}
			}
		}
		// The view redraws after every event and returns true. Consuming the DOWN this way keeps
		// the MOVE and UP events of the same gesture coming to this view.
		invalidate();
		return true;
	}
}
