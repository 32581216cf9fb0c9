/*
 * Draws a difficulty screen with a title image, a centered caption and three stacked buttons, and
 * starts the PlayGame activity with the chosen level. Layout is computed once in the constructor
 * from the display's pixel size, so button rectangles and the title position stay fixed
 * afterwards. A touch-down marks whichever button contains the point as pressed. The following
 * touch-up reads that flag, releases the button, passes level 1, 2 or 3 as the "mGameLevel" extra
 * and asks the hosting GameLevel activity to close, so this view only works inside a GameLevel.
 */
package com.drabeto.word.search.with.friends.feud.word.game;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class LevelSelectView extends View {
	
	private Paint paint;
	private Context context;
	
	private float screenWidth;
	private float screenHeight;
	
	private MenuButton easyButton;
	private MenuButton mediumButton;
	private MenuButton hardButton;
	
	private int titleX;
	private int titleY;
	
	private Bitmap titleBitmap;
	
	public LevelSelectView(Context c) {
		super(c);
		context = c;
		readScreenSize(context);
		
		Typeface tf = Typeface.createFromAsset(context.getAssets(),"stalker2.ttf");
    	
		paint = new Paint();
		paint.setAntiAlias(false);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTypeface(tf);
		
		// Buttons are 8% of the screen high and their tops are 12% apart, leaving a 4% gap; on a
		// 1000 px screen easy spans 300–380 and medium spans 420–500.
		easyButton = new MenuButton(c,"Easy (5x5)",(int)screenWidth,(int)screenHeight,0.1,.3,.08,.7);
		mediumButton = new MenuButton(c,"Medium (6x6)",(int)screenWidth,(int)screenHeight,.1,.42,.08,.7);
		hardButton = new MenuButton(c,"Hard (7x7)",(int)screenWidth,(int)screenHeight,.1,.54,.08,.7);
		
		titleBitmap = BitmapFactory.decodeResource(
    			context.getResources(), R.drawable.title);
		 
    	// An over-wide title is scaled to the full screen width at a fixed 5:1 aspect, so a 720 px
    	// screen gives a 720x144 bitmap.
    	if (titleBitmap.getWidth() > screenWidth)  {
    		int resizeW = (int) screenWidth;
    		int resizeH = (int) (resizeW * .2);
    		titleBitmap = BitmapFactory.decodeResource(
	    	    		context.getResources(), R.drawable.title);
    		
    		// resize
    		titleBitmap = Bitmap.createScaledBitmap(
    			titleBitmap,resizeW,resizeH,false);
    	}
    	
    	titleX = (int)(screenWidth - titleBitmap.getWidth())/2;
    	// Centers the title vertically in the top 14% band; on a 1280 px screen the band is 179
    	// px, so a 144 px title sits at (179-144)/2 = 17.
    	titleY = (int)((screenHeight*.14)-titleBitmap.getHeight())/2;
	}
	
	private void readScreenSize(Context c) {
		DisplayMetrics metrics = new DisplayMetrics();
    	try {
    		WindowManager wm = (WindowManager)c.getSystemService(
    				Context.WINDOW_SERVICE);
    		wm.getDefaultDisplay().getMetrics(metrics);
    	} catch (Exception e) {
    		metrics.density = 1;
    	}
    	screenWidth = metrics.widthPixels;
    	screenHeight = metrics.heightPixels;
	}
	
	private void drawCenteredText(String text, Canvas canvas, 
    	int x, int y, int w, int h, Paint paint) {
    	// This sets the size on the field, while drawing uses the parameter; the only caller
    	// passes that same Paint, so the caption is h pixels high.
    	this.paint.setTextSize(h);
    	Rect bounds = new Rect();
    	paint.getTextBounds(text, 0, text.length(), bounds);
    	float xcoord = x+(w/2);
    	// The baseline starts at the box's vertical middle and drops by half the measured glyph
    	// height, which roughly centers the text vertically in the box.
    	int ycoord = y+h/2;
    	int actual_height = bounds.bottom - bounds.top;
    	ycoord += actual_height/2;
    	
		canvas.drawText(
	    	text,xcoord, ycoord,paint);
	}
	
	@Override
    protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		canvas.drawBitmap(titleBitmap, titleX, titleY, paint);
		
		drawCenteredText("Select Difficulty:",
			canvas,0,(int)(screenHeight*0.2),(int)screenWidth,(int)(screenHeight*.05),paint);
		
		easyButton.draw(canvas);
		mediumButton.draw(canvas);
		hardButton.draw(canvas);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
    	int X = (int)event.getX();
    	int Y = (int)event.getY();
 	 
    	// Selection depends only on the pressed flag set at touch-down, not on where the finger
    	// lifts.
    	if(event.getAction() == MotionEvent.ACTION_UP){
    		if(easyButton.isPressed()) {
    			easyButton.release();
    			Intent game = new Intent(context.getApplicationContext(), PlayGame.class);
				game.putExtra( "mGameLevel", 1);
				context.startActivity(game);
				((GameLevel)getContext()).closeGame();
			} else if(mediumButton.isPressed()) {
				mediumButton.release();
				Intent game = new Intent(context.getApplicationContext(), PlayGame.class);
				game.putExtra( "mGameLevel", 2);
				context.startActivity(game);
				((GameLevel)getContext()).closeGame();
			} else if(hardButton.isPressed()) {
				hardButton.release();
				Intent game = new Intent(context.getApplicationContext(), PlayGame.class);
				game.putExtra( "mGameLevel", 3);
				context.startActivity(game);
				((GameLevel)getContext()).closeGame();
			}
			// Redraws so a released button shows its normal image again.
			invalidate();
    	} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
    		easyButton.updatePressed(X,Y);
    		mediumButton.updatePressed(X,Y);
    		hardButton.updatePressed(X,Y);
    		invalidate();
    	}
    	// Returning true claims the gesture, which is what keeps the ACTION_UP after a handled
    	// ACTION_DOWN coming to this view.
    	return true;
	}
}
