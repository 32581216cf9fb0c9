/*
 * Image button with a label, laid out as fractions of the screen size and hit-tested in pixels.
 * The constructor fixes its rectangle and pre-scales the normal and pressed bitmaps to exactly
 * that size, and draw picks one by the pressed flag. Callers set the flag from touch-down
 * coordinates with updatePressed, read it on touch-up and clear it with release.
 */
package com.drabeto.word.search.with.friends.feud.word.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public class MenuButton {
	private Bitmap normalBitmap;
	private Bitmap pressedBitmap;
	private Paint paint;
	private double widthRatio = .9; // default
	private double heightRatio = .1; // default
	private int buttonWidth;
	private int buttonHeight;
	private int top;
	private int bottom;
	private int left;
	private int right;
	private String label = "";
	private boolean pressed = false;
	
	private int screenHeight;
	private int screenWidth;
	
	private Context context;
 
	// leftRatio is not used: buttons are centered horizontally
    public MenuButton(Context context, String label, int screenWidth,
    		int screenHeight, double leftRatio, double topRatio, double heightRatio,
    		double widthRatio) {
    	this.context = context;
    	this.screenHeight = screenHeight;
    	this.screenWidth = screenWidth;
    	this.label = label;
    	this.widthRatio = widthRatio;
    	this.heightRatio = heightRatio;
    	
    	// On a 720x1280 screen with width ratio .7 and height ratio .1, this gives 504x128, left
    	// (720-504)/2 = 108 and right 612.
    	buttonWidth = (int)(this.screenWidth * this.widthRatio);
    	buttonHeight = (int)(this.screenHeight * this.heightRatio);
    	
    	left = (screenWidth - buttonWidth)/2;
    	right = left + buttonWidth; // equally centered
    	
    	// Continuing the example, a top ratio of .65 puts the top at 832 and the bottom at 960.
    	top = (int) (screenHeight * topRatio);
    	bottom = top + buttonHeight;
    	
    	Typeface tf = Typeface.createFromAsset(context.getAssets(),"Station.ttf");
    	paint = new Paint();
		paint.setAntiAlias(false);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTypeface(tf);
    	
    	// Scaling once here means draw can blit the bitmaps at left and top with no per-frame
    	// resizing.
    	normalBitmap = BitmapFactory.decodeResource(
    			context.getResources(), R.drawable.button_normal);
    	
    	// resize
    	normalBitmap = Bitmap.createScaledBitmap(normalBitmap,buttonWidth,
    		buttonHeight,false);	
 
        pressedBitmap = BitmapFactory.decodeResource(
        		context.getResources(), R.drawable.button_pressed);
        
    	// resize
        pressedBitmap = Bitmap.createScaledBitmap(pressedBitmap,buttonWidth,
        		buttonHeight,false);
        
        pressed = false;
    }
    
    private void drawLabel(Canvas canvas) {
    	// The font is 40% of the button height (51 px for a 128 px button). The label is centered
    	// on a point 10 px left of the button's middle, and its baseline sits one third down plus
    	// half the measured glyph height.
    	int fontSize = (int)(buttonHeight*.4);
    	paint.setTextSize(fontSize);
    	Rect bounds = new Rect();
    	paint.getTextBounds(label, 0, label.length(), bounds);
    	float xCoord = left+((buttonWidth-20)/2);
    	int yCoord = top+(buttonHeight/3);
    	int actual_height = bounds.bottom - bounds.top;
    	yCoord += actual_height/2;
    	
		canvas.drawText(
    			label,xCoord,yCoord, paint);
    }
	 
    public void draw(Canvas canvas) {
    	if (pressed) {
    		canvas.drawBitmap(pressedBitmap, left, top, paint);
    	} else {
    		canvas.drawBitmap(normalBitmap, left, top, paint);
    	}
 
    	drawLabel(canvas);
    }
    
    public boolean updatePressed(int x, int y) {
    	// The bounds are inclusive, so a touch exactly on an edge pixel counts as a press.
    	if (x >= left && x <= right && y >= top && y <= bottom) {
    		// pressed
    		pressed = true;
    	} else {
    		pressed = false;
    	}
    	return pressed;
    }
    
    public boolean isPressed() {
    	return pressed;
    }
    
    public void release() {
    	pressed = false;
    }
}
