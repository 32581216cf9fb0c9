package com.drabeto.word.search.with.friends.feud.word.game;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Holds one answer word, a partly revealed copy of it, and a random path of adjacent grid cells on
 * which the answer's letters are laid out.
 */
public class WordSearchPuzzle {
	
	public int rows = 7;
	public int cols = 7;
	/**
	 * Allocated at the 7x7 default before the constructor sets the size, so for levels 1 and 2
	 * only the top-left rows x cols block is filled.
	 */
	public LetterBlock tiles[][] = new LetterBlock[rows][cols];
	private int level;
	private double fillRatio;
	private List<String> solutionPath;
	public String answer;
	public String hint;
	public static WordDatabase wordDatabase;
	private Context context;
	
	/**
	 * Any level other than 1-3 keeps the 7x7 default and fillRatio stays 0, so hideLetters reveals no
	 * letters.
	 */
	public WordSearchPuzzle(Context c, int level) {
		context = c;
		this.level = level;
		// determine grid size from level
		if (level == 1) {
			rows = 5;
			cols = 5;
			fillRatio = 0.9;
		} else if (level == 2) {
			rows = 6;
			cols = 6;
			fillRatio = 0.8;
		} else if (level == 3) {
			rows = 7;
			cols = 7;
			fillRatio = 0.7;
		}
		
		// The database is static, so each new puzzle replaces the one every instance uses.
		wordDatabase = new WordDatabase(c);
	}
	
	public void pickWord() {
		// pick word from word list based on level
		wordDatabase.open();
		answer = wordDatabase.getRandomWordAtLevel(level).toUpperCase();
		hint = this.hideLetters(answer);
		wordDatabase.close();
	}
	
	/**
	 * Needs pickWord to have run first, since answer is null until then; the word goes back in
	 * lowercase to match the uppercase set in pickWord.
	 */
	public void markFound() {
		wordDatabase.open();
		wordDatabase.invalidateWord(answer.toLowerCase());
		wordDatabase.close();
	}
	
	/**
	 * Returns a string of the same length with '?' at hidden positions; ceil(length * fillRatio)
	 * random positions keep their letter. With ratio 0.8, a 6-letter word reveals 5 (4.8 rounds
	 * up), and a 5-letter word at 0.9 reveals all 5.
	 */
	private String hideLetters(String str) {
		String result = "";
		int positions[] = new int[str.length()];
		for (int i=0; i<str.length(); i++) {
			result += '?';
		    positions[i] = i;
		}
		// Indices are distinct after the shuffle, so no position is revealed twice; positions itself
		// is shuffled in place.
		int shuffled[] = shuffle(positions);
		for (int i=0; i<str.length()*fillRatio; i++) {
			final int index = shuffled[i];
			result = result.substring(0,index)+str.charAt(index)+result.substring(index+1);
		}

		return result;
	}
	
	/**
	 * Fisher-Yates shuffle done in place; the same array is returned.
	 */
	private int[] shuffle(int[] a) {
		Random rnd = new Random();
		for (int i=a.length - 1; i >= 0; i--) {
		     int index = rnd.nextInt(i + 1);
		     // Simple swap
		     int value = a[index];
		     a[index] = a[i];
		     a[i] = value;
		}
		return a;
	}
	
	/**
	 * Usable width is the screen width less 80 px, capped at 60% of the height, then split into
	 * rows cells. Example: 1080x1200 gives min(1000, 720) = 720, so 144 px per cell at 5 rows.
	 */
	public int getCellSize() {
		DisplayMetrics metrics = new DisplayMetrics();
    	try {
    		WindowManager wm = (WindowManager)context.getSystemService(
    				Context.WINDOW_SERVICE);
    		wm.getDefaultDisplay().getMetrics(metrics);
    	} catch (Exception e) {
    		metrics.density = 1;
    	}
    	
    	int h = metrics.heightPixels;
    	int w = metrics.widthPixels;
    	w -= 80; // margins
    	
    	// maximum height should be 60%
    	if (h*0.6 < w) {
    		w = (int) (h*0.6);
    	}

    	return w/rows; // force square
	}
	
	/**
	 * A quarter of the screen height plus 20 px; 1920 px high gives 500.
	 */
	private int getTopMargin() {
		DisplayMetrics metrics = new DisplayMetrics();
    	try {
    		WindowManager wm = (WindowManager)context.getSystemService(
    				Context.WINDOW_SERVICE);
    		wm.getDefaultDisplay().getMetrics(metrics);
    	} catch (Exception e) {
    		metrics.density = 1;
    	}
    	
    	int h = metrics.heightPixels;
		return (int) (h*0.25) + 20;
	}
	
	/**
	 * Centres the square grid in the width less 80 px. Example: 1080x1200 at 5 rows gives (1000 -
	 * 720) / 2 = 140.
	 */
	private int getLeftMargin() {
		DisplayMetrics metrics = new DisplayMetrics();
    	try {
    		WindowManager wm = (WindowManager)context.getSystemService(
    				Context.WINDOW_SERVICE);
    		wm.getDefaultDisplay().getMetrics(metrics);
    	} catch (Exception e) {
    		metrics.density = 1;
    	}
    	int w = metrics.widthPixels;
    	w -= 80; // margins
    	int width = getCellSize()*rows;
    	return (w - width)/2;
	}
	
	/**
	 * Grid values are -1 for a free cell and 1 for a used one. Each call also rebuilds every tile
	 * with a blank letter, so each start attempt begins from empty tiles.
	 */
	private int[][] createGrid() {
		// all cells start free (-1)
		int grid[][] = new int[rows][cols];
		for (int r=0; r<rows; r++) {
			for (int c=0; c<cols; c++) {
				grid[r][c] = -1;
				tiles[r][c] = new LetterBlock(context,r,c,getCellSize(),getTopMargin(),getLeftMargin(),"");
			}
		}
		return grid;
	}
	
	/**
	 * Writes the answer's letters along solutionPath in order; nothing happens before a path
	 * exists.
	 */
	public void assignLetters() {
		int index = 0;
		if (solutionPath == null) return;
		for (String s : solutionPath) {
			String[] coords = s.split(":");
	        int row = Integer.parseInt(coords[0]);
	        int col = Integer.parseInt(coords[1]);
	        // assign letter
	        if (index >= answer.length()) break;
	        // Offset from 'A' (65), so the uppercase letters 'A'..'Z' map to 0..25.
	        int letter = answer.charAt(index)-65;
	        tiles[row][col].setLetterIndex(letter);
	        tiles[row][col].setLetter(""+answer.charAt(index));
	        index ++;
		}
	}
	
	/**
	 * Needs answer to be set. Start cells are tried at random, each at most once, until a path is
	 * found or none remain; if none works, solutionPath ends up empty.
	 */
	public void generatePath() {
		// get list of all cells
		List<String> available = new ArrayList<String>();
		for (int row=0; row<rows; row++) {
			for (int col=0; col<cols; col++) {
				available.add(row+":"+col);
			}
		}
 
		// randomly select a starting cell, recursively step until length is reached
		// and there is a free path
		Random rnd = new Random();
		do {
			int cell = 0;
			if (available.size() > 1) {
				cell = rnd.nextInt(available.size());
			}
			String s = available.get(cell);
			available.remove(cell);
			String[] coords = s.split(":");
	        int row = Integer.parseInt(coords[0]);
	        int col = Integer.parseInt(coords[1]);
	 
	        // Reset before each attempt so the loop condition only sees a path this attempt
	        // stored.
	        solutionPath = new ArrayList<String>();
	        List<String> currentPath = new ArrayList<String>();
	        int[][] grid = createGrid();
	        grid = blockCell(grid,row+":"+col);
	        // Size starts at 1 to count the start cell.
	        tryPath(grid,answer.length(),1,row,col,currentPath);
		} while (solutionPath.size() == 0 && available.size() > 0);
	}
	
	/**
	 * Marks the "row:col" cell as used (1) in the array passed in and returns that same array.
	 */
	private int[][] blockCell(int grid[][], String coords) {
		String[] rawCoords = coords.split(":");
	    int row = Integer.parseInt(rawCoords[0]);
	    int col = Integer.parseInt(rawCoords[1]);
	    if (row >= 0 && row < rows && row >= 0 && row < rows) {
	    	grid[row][col] = 1;
	    }
	    return grid;
	}
	
	/**
	 * Depth-first random walk over unused neighbours in eight directions. Success comes on the
	 * call whose incremented size exceeds maxSize, which is the maxSize-th cell: for "CAT" the
	 * sizes go 2, 3, 4. Cells blocked on a dead end stay blocked.
	 */
	private boolean tryPath(int grid[][], int maxSize, int size, int r, int c, List<String> currentPath) {
		boolean done = false;
		// check this position
		currentPath.add(r+":"+c);
		
		size = size + 1;
        
		if (r < 0 || r >= rows || c < 0 || c >= cols) {
			// out of bounds
			return false;
		}
		
		// this path is valid
        // if a max length has been reached, add this path to the valid paths
       
        // get list of available spots
        List<Integer> free = getFreeDirections(grid,r,c);
        if (size <= maxSize && free.size() > 0) {
	        // explore randomly
	        while (free.size() > 0 && !done) {
	            // pick item at random
	            Random rnd = new Random();
	            int index;
	            if (free.size() > 1) {
	            	index = rnd.nextInt(free.size());
	            } else {
	            	index = 0;
	            }
	            
	            // Removed so each neighbour is tried at most once from this cell.
	            Integer direction = free.get(index); 
	            free.remove(index);// remove
	            
	            String nextStep = stepCoordinate(direction,r,c);
	            
	            // mark this spot (the grid is shared, not copied)
	            blockCell(grid,nextStep);
	            
	            String dirParts[] = nextStep.split(":");
	            // try next step
	            done = tryPath(
	            	grid, maxSize, size, Integer.parseInt(dirParts[0]),
	            	Integer.parseInt(dirParts[1]),currentPath
	            );
	        }
		} else if (size > maxSize) {
			// solution!
			solutionPath = currentPath;
			done = true;
		}
		
		// a dead end leaves the path
		if (!done) currentPath.remove(currentPath.size()-1);
		return done;
	}
	
	/**
	 * Direction codes 0-7 must stay in step with stepCoordinate. A cell counts as free unless it
	 * holds 1, so the initial -1 is free.
	 */
	private List<Integer> getFreeDirections(int grid[][], int r, int c) {
		List<Integer> free = new ArrayList<Integer>();
		// top left
        if (r-1 >= 0 && c-1 >= 0 && grid[r-1][c-1] != 1) 
        	free.add(0);
        // top center
        if (r-1 >= 0 && grid[r-1][c] != 1)
        	free.add(1);
        
        // top right
        if (r-1 >= 0 && c < cols-1  && grid[r-1][c+1] != 1)
        	free.add(2);
 
        // middle left
        if (c-1 >= 0 && grid[r][c-1] != 1)
        	free.add(3);
        // middle right
        if (c < cols-1 && grid[r][c+1] != 1)
        	free.add(4);
 
        // bottom left
        if (r < rows-1 && c-1 >= 0 && grid[r+1][c-1] != 1)
        	free.add(5);
        // bottom center
        if (r < rows-1 && grid[r+1][c] != 1)
        	free.add(6);
        // bottom right
        if (r < rows-1 && c < cols-1 && grid[r+1][c+1] != 1)
        	free.add(7);
        
        return free;
	}
	
	/**
	 * Returns "row:col". Only codes 0-7 reach here from getFreeDirections; any other code gives an
	 * empty string.
	 */
	private String stepCoordinate(int direction, int r, int c) {
		String nextStep = "";
		switch(direction) {
        case 0:
            // top left
            nextStep = (r-1)+":"+(c-1);
            break;
        case 1:
            // top center
            nextStep =  (r-1)+":"+c;
            break;
        case 2:
            // top right
            nextStep =  (r-1)+":"+(c + 1);
            break;
        case 3:
            // middle left
        	nextStep =  (r)+":"+(c-1);
            break;
        case 4:
            // middle right
        	nextStep =  (r)+":"+(c + 1);
            break;
        case 5:
            // bottom left
        	nextStep =  (r+1)+":"+(c-1);
            break;
        case 6:
            // bottom center
        	nextStep =  (r+1)+":"+c;
            break;
        case 7:
            // bottom right
        	nextStep =  (r + 1)+":"+(c + 1);
            break;
        default:
            break;
        }
		return nextStep;
	}
}
