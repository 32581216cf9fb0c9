/*
 * Holds one board cell's grid position, letter and selection state, and paints it with a single
 * Paint whose colour, stroke width and text size each draw call sets again before use. A board
 * calls drawLink on every cell before draw on any, so that the trace lines lie under the inset
 * squares. setSelected(false) and linkTo keep the link fields in step with the selection.
 */
package com.drabeto.word.search.with.friends.feud.word.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * One square cell of a board at left + col*size, top + row*size. It draws its letter, in another
 * colour while selected, and a line to the cell before it in a trace.
 */
public class LetterBlock {
	private int row;
	private int col;
	private int size;
	private int top;
	private int left;
	private String letter;
	private int letterIndex = -1;
	private boolean selected = false;
	/**
	 * -1 in linkRow means no link. drawLink checks only linkRow, so linkTo sets both coordinates
	 * together.
	 */
	private int linkRow = -1;
	private int linkCol = -1;
	private Paint paint;

	public LetterBlock(Context context, int row, int col, int size, int top, int left, String letter) {
		this.row = row;
		this.col = col;
		this.size = size;
		this.top = top;
		this.left = left;
		this.letter = letter;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
	}

	public void setLetterIndex(int letterIndex) {
		this.letterIndex = letterIndex;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}

	public String getLetter() {
		return letter;
	}

	/** Unselecting a cell also drops its link. */
	public void setSelected(boolean selected) {
		this.selected = selected;
		if (!selected) {
			linkRow = -1;
			linkCol = -1;
		}
	}

	/** Joins this cell to the cell before it in a trace. */
	public void linkTo(int row, int col) {
		linkRow = row;
		linkCol = col;
	}

	/**
	 * The bounds are half-open, so a point on a shared edge belongs to exactly one cell; e.g. with
	 * left 0, col 2 and size 100 the cell covers x from 200 to 299, and x = 300 is the next
	 * cell's.
	 */
	public boolean contains(int x, int y) {
		int x0 = left + col * size;
		int y0 = top + row * size;
		return x >= x0 && x < x0 + size && y >= y0 && y < y0 + size;
	}

	public void drawLink(Canvas canvas) {
		if (linkRow < 0) return;
		paint.setColor(Color.rgb(250, 200, 40));
		// The line is a fifth of the cell wide, e.g. 20 px at size 100, and runs from centre to
		// centre.
		paint.setStrokeWidth(size / 5f);
		canvas.drawLine(left + col * size + size / 2f, top + row * size + size / 2f,
				left + linkCol * size + size / 2f, top + linkRow * size + size / 2f, paint);
	}

	public void draw(Canvas canvas) {
		int x = left + col * size;
		int y = top + row * size;
		paint.setColor(selected ? Color.rgb(200, 90, 20) : Color.rgb(30, 60, 110));
		// Inset, so that the links drawn before the cells show between them.
		canvas.drawRect(x + size / 6, y + size / 6, x + size - size / 6, y + size - size / 6, paint);
		paint.setColor(Color.WHITE);
		// The text is half the cell high. drawText places the baseline rather than the middle, so
		// the baseline at 0.68 of the cell puts the glyphs near the centre.
		paint.setTextSize(size * .5f);
		canvas.drawText(letter, x + size / 2f, y + size * .68f, paint);
	}
}
