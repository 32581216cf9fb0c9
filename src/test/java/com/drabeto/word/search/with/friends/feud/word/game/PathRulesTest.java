/*
 * Builds many random paths for the puzzle at levels 1 to 3 and for the menu board, and checks each
 * with Drive.assertPathSpells: one distinct, adjacent cell per letter, spelling the word.
 */
package com.drabeto.word.search.with.friends.feud.word.game;

import static com.drabeto.word.search.with.friends.feud.word.game.Drive.assertPathSpells;
import static com.drabeto.word.search.with.friends.feud.word.game.Drive.field;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Word paths: a dead end of the random walk must not stay in the path. */
@RunWith(RobolectricTestRunner.class)
public class PathRulesTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void puzzlePathIsDistinctNeighbouringCellsSpellingTheAnswerAtEveryLevel() {
		for (int level = 1; level <= 3; level++) {
			WordSearchPuzzle puzzle = new WordSearchPuzzle(context, level);
			// The answer is two letters longer than the grid has rows, e.g. 7 letters on a 5-row
			// grid, so a random walk may reach a dead end.
			puzzle.answer = "ABCDEFGHI".substring(0, puzzle.rows + 2);
			// Runs 150 times per level, because a dead end arises only on some walks.
			for (int i = 0; i < 150; i++) {
				puzzle.generatePath();
				puzzle.assignLetters();
				assertPathSpells(puzzle.answer, field(puzzle, "solutionPath"), puzzle.tiles);
			}
		}
	}

	@Test
	public void menuBoardPathIsDistinctNeighbouringCellsSpellingTheWord() {
		WordGrid board = new WordGrid(context, "", 1.0, .4, .22, 5);
		for (int i = 0; i < 150; i++) {
			// Calls setWord again on each run, so a new path is built every time.
			board.setWord("ABCDEFG", 5);
			assertPathSpells("ABCDEFG", board.getPath(), field(board, "cells"));
		}
	}
}
