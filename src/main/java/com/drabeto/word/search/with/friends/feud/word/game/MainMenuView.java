/*
 * Main menu that animates a demo word search under the title: a random word is shown in a banner
 * and traced cell by cell on a 5x5 board, and a new word is loaded once the trace runs out. A
 * Handler tick every 100 ms drives the animation, and a countdown of 5 lets one step through in
 * every six ticks. Three buttons open practice through the GameLevel activity, launch Nextpeer
 * multiplayer, or show more apps through the hosting GameMain. Buttons use the same press-on-down,
 * act-on-up scheme as the other menu views.
 */
package com.drabeto.word.search.with.friends.feud.word.game;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.nextpeer.android.Nextpeer;

import java.util.List;

public class MainMenuView extends View {

	private Paint paint;
	private WordBanner banner;
	private MenuButton practiceButton;
	private MenuButton multiplayerButton;
	private MenuButton moreGamesButton;
	private WordGrid board;
	private float screenWidth;
	private float screenHeight;
	private Bitmap titleBitmap;
	private String currentWord = "WORDPUZZLE";
	/**
	 * Static, so each new menu view replaces the instance shared by all of them.
	 */
	static WordDatabase wordDatabase;
	private Context context;
	/**
	 * Remaining trace steps as "row:col" strings, consumed from the front by stepPath.
	 */
	private List<String> path;
	private int lastRow = -1;
	private int lastCol = -1;
	/**
	 * Tells stepPath to start a fresh selection instead of extending from lastRow and lastCol.
	 */
	private boolean firstStep = true;
	
	private int titleX;
	private int titleY;
	private int countdown;
	
	protected Handler handler = new Handler();
    protected Boolean stopped = false;
	
	public MainMenuView(Context c) {
		super(c);
		
		context = c;
		wordDatabase = new WordDatabase(context);
		readScreenSize(context);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		
		// setup button
		practiceButton = new MenuButton(context,"Practice",(int)screenWidth,(int)screenHeight,.1,.65,.1,.7);
		multiplayerButton = new MenuButton(context,"Multiplayer",(int)screenWidth,(int)screenHeight,.1,.75,.1,.7);
		moreGamesButton = new MenuButton(context,"More Games",(int)screenWidth,(int)screenHeight,.1,.85,.1,.7);
		banner = new WordBanner(context,currentWord,(int)screenWidth,(int)screenHeight,.15);
		// The board starts with the "WORDPUZZLE" default until loadWord swaps in a database word.
		board = new WordGrid(context,currentWord,1.0,.4,.22,5);
		titleBitmap = BitmapFactory.decodeResource(
    			context.getResources(), R.drawable.title);
		 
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
    	titleY = (int)((screenHeight*.14)-titleBitmap.getHeight())/2;
    	
    	// Has to run after the banner and board exist, because it writes the new word into both.
    	loadWord();
    	
    	// loadWord sets path only for a non-empty word, so this still gives the board's path for
    	// the default word.
    	path = board.getPath();
    	
    	countdown = 5;
    	
    	scheduleTicks(100);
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
	
	/**
	 * The runnable reposts itself with the same delay after each tick while stopped is false; each
	 * call starts a separate chain.
	 */
	public void scheduleTicks(long delay){
        Runnable ticker = new Runnable(){
            @Override
            public void run(){
                tick();
                if (!stopped)
                    handler.postDelayed(this, delay);
            }
        };
        handler.postDelayed(ticker, delay);
    }
	
	protected void tick() {
		// Counting 5 down to 0 takes five ticks and the sixth one steps, so at 100 ms a cell is
		// added every 600 ms.
		if (countdown == 0) {
			stepPath();
			countdown = 5;
		} else {
			countdown--;
		}
		// Redraws on every tick, even when no step was taken.
		invalidate();
	}
	
	private void loadWord() {
		wordDatabase.open();
    	currentWord = wordDatabase.getRandomWord().toUpperCase();
    	wordDatabase.close();
    	// An empty word keeps the previous word and path, and the next step with an empty path
    	// tries loading again.
    	if (currentWord.length() > 0) {
    		banner.setWord(currentWord);
    		board.setWord(currentWord,5);
    		path = board.getPath();
    		countdown = 5;
    		firstStep = true;
    	}
	}
	
	@Override
    protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		canvas.drawBitmap(titleBitmap, titleX, titleY, paint);
        banner.draw(canvas);
        board.draw(canvas);
        practiceButton.draw(canvas);
        multiplayerButton.draw(canvas);
        moreGamesButton.draw(canvas);
	}
	
	private void stepPath() {
		// An exhausted trace loads a new word here, so the new trace starts on a later step.
		if (path == null || path.isEmpty()) {
			// get new word
			loadWord();
		} else {
			String nextStep = path.get(0);
			String[] coords = nextStep.split(":");
			if (coords.length == 2) {
				int row = Integer.parseInt(coords[0]);
				int col = Integer.parseInt(coords[1]);
				// The first cell is selected alone; later cells are passed with the previous cell
				// so the board can extend the selection from it.
				if (firstStep) {
					board.selectCell(row,col);
					firstStep = false;
				} else {
					// previous
					board.selectCellAt(row,col,lastRow,lastCol);
				}
				lastRow = row;
				lastCol = col;
				path.remove(0); // remove element
			}
		}
	}
	
	 @Override
	 public boolean onTouchEvent(MotionEvent event) {
    	int X = (int)event.getX();
    	int Y = (int)event.getY();
 	 
    	if(event.getAction() == MotionEvent.ACTION_UP){
    		// These checks are separate ifs rather than else-ifs, so each button whose flag is set
    		// gets handled.
    		if(practiceButton.isPressed()) {
    			practiceButton.release();
    			Intent game = new Intent(context.getApplicationContext(), GameLevel.class);
    			game.putExtra( "m", "s" );
    			context.startActivity(game);
    		}
    		if (multiplayerButton.isPressed()) {
				multiplayerButton.release();
				Nextpeer.launch();
			}
    		if(moreGamesButton.isPressed()) {
    			// The cast to GameMain and the more-apps call sit inside the try, so a failure in
    			// either is only printed.
    			try {
    				moreGamesButton.release();
	    			((GameMain)context).skipNextAd = true;
	    			((GameMain)context).chartboost.showMoreApps();
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    		}
    	} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
    		practiceButton.updatePressed(X,Y);
    		multiplayerButton.updatePressed(X,Y);
    		moreGamesButton.updatePressed(X,Y);
    	}
    	return true;
	 }
}
