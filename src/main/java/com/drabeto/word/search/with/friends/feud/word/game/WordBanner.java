/*
 * Draws a coloured band with one line of text at a fixed height. The text size is 5% of the screen
 * height and the band reaches 0.8 of that above and below centreY; e.g. a 2000 px screen gives 100
 * px text and a band from centreY - 80 to centreY + 80.
 */
package com.drabeto.word.search.with.friends.feud.word.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A band across the screen at heightRatio of its height, with a word centred on it.
 */
public class WordBanner {
	private String word;
	private int screenWidth;
	private int centreY;
	private float textSize;
	private Paint paint;

	public WordBanner(Context context, String word, int screenWidth, int screenHeight, double heightRatio) {
		this.word = word;
		this.screenWidth = screenWidth;
		centreY = (int) (screenHeight * heightRatio);
		textSize = screenHeight * .05f;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "Station.ttf"));
	}

	public void setWord(String word) {
		this.word = word;
	}

	public void draw(Canvas canvas) {
		paint.setColor(Color.rgb(20, 110, 90));
		canvas.drawRect(0, centreY - textSize * .8f, screenWidth, centreY + textSize * .8f, paint);
		// Shrink a word too long for 90% of the width.
		paint.setTextSize(textSize);
		float width = paint.measureText(word);
		// Scales the size by the overflow; e.g. with 100 px text on a 1000 px screen, a word 1200
		// px wide gets 100 * 900 / 1200 = 75 px. Because the size is reset from textSize on every
		// draw, a shorter word drawn later gets the full size back.
		if (width > screenWidth * .9f) paint.setTextSize(textSize * screenWidth * .9f / width);
		paint.setColor(Color.WHITE);
		// The baseline sits a third of the text size below the centre. getTextSize returns the
		// shrunk size when one was set.
		canvas.drawText(word, screenWidth / 2f, centreY + paint.getTextSize() / 3, paint);
	}
}
