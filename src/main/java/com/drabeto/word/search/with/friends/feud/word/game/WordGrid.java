/*
 * Places one word on a square grid of letter cells along a random path of neighbouring cells,
 * diagonals included, and draws it. setWord runs generatePath, which tries random start cells and
 * calls extendPath, a depth-first search that picks random free neighbours until the path holds
 * one cell per letter; placeLetters then writes the letters into those cells in path order. Cells
 * are keyed as "i:j" strings throughout, and screen metrics plus the two ratios fix each cell's
 * size and position.
 */
package com.drabeto.word.search.with.friends.feud.word.game;

import android.content.Context;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WordGrid {
	/**
	 * Chosen path as "i:j" keys, first letter first; empty when no start cell led to a full path.
	 */
	private List<String> path;
	/**
	 * -1 marks an empty cell; otherwise the value is the letter's offset from 'A'.
	 */
	private int[][] letterIndices;
	private String word;
	private int columns, rows;
	private LetterBlock[][] cells;
	private Context context;
	/**
	 * These defaults are replaced by the constructor's arguments.
	 */
	private double heightRatio = .25 , widthRatio=.6;

	public WordGrid(Context context, String word, double ratio, double widthRatio, double heightRatio, int size) {
		this.columns = 6;
		this.rows = 6;
		// Arrays are sized 6 by 6 here and never reallocated, so the size given to setWord must be
		// at most 6.
		this.letterIndices = new int[columns][rows];
		this.cells = new LetterBlock[columns][rows];
		this.context = context;
		this.heightRatio = heightRatio;
		this.widthRatio = widthRatio;
	}


	/**
	 * Order matters: placeLetters reads the path that generatePath builds.
	 */
	public void setWord(String word,int size) {
		this.word = word;
		this.columns = size;
		this.rows = size;

		generatePath();
		placeLetters();
	}

	private int getCellSize() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		try{
			((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
		} catch (Exception ex){
			displayMetrics.density = 1;
		}

		int height = displayMetrics.heightPixels;
		int width = displayMetrics.widthPixels - 80;

		// Game width is the smaller of height times widthRatio and width less 80; on an 800 by 480
		// portrait screen with ratio .6 that is min(480, 400) = 400, giving cells of 400 / 6 = 66
		// pixels.
		int gameWidth = (height * widthRatio < width) ? (int)(height * widthRatio) : width; 

		return gameWidth / columns;
	}

	private int getTopOffset() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		try{
			((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
		} catch (Exception ex){
			displayMetrics.density = 1;
		}

		int height = displayMetrics.heightPixels;


		// With heightRatio .25 and an 800-pixel height the grid starts 200 + 20 = 220 pixels down.
		return (int)(height * heightRatio) + 20;
	}

	private int getLeftOffset() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		try{
			((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
		} catch (Exception ex){
			displayMetrics.density = 1;
		}

		int width = displayMetrics.widthPixels - 80;

		// Centres the grid in the width less 80: with width 400 and 66-pixel cells, (400 - 396) /
		// 2 = 2.
		return (width - getCellSize() * columns) / 2;
	}

	/**
	 * Called once per start attempt; besides returning a fresh visited grid of -1, it clears
	 * letterIndices and replaces every cell with a blank LetterBlock, so letters from an earlier
	 * word vanish.
	 */
	private int[][] initGrid()  {
		//Initialize empty grid.
		int[][] grid = new int[columns][rows];

		for(int i = 0; i < columns; i++) {
			for(int j = 0; j < rows; j++) {
				grid[i][j] = -1; //init with no letter
				letterIndices[i][j] = -1;
				cells[i][j] = new LetterBlock(context, i, j, getCellSize(), getTopOffset(), getLeftOffset(), "");
			}
		}  
		return grid;
	}

	public void placeLetters() {
		if(path == null) return;

		int index = 0; 
		for(String s : path) {
			String[] keys = s.split(":");
			int i = Integer.parseInt(keys[0]); 
			int j = Integer.parseInt(keys[1]);
			// Stops once every letter of the word has a cell.
			if(index >= word.length())
				return;

			// Assumes uppercase A to Z: 'C' gives 67 - 65 = 2.
			int ch = word.charAt(index) - 65; //Ascii value of A-Z is 65 - 90
			letterIndices[i][j] = ch;
			cells[i][j].setLetterIndex(ch);
			cells[i][j].setLetter(word.charAt(index) + "");
			index++;
		}
	}

	public void generatePath()   {
		//create full grid a random path to the grid randomly.
		List<String> nodes = new ArrayList<String>();
		for(int i = 0; i < columns; i++) {
			for(int j = 0; j < rows; j++) {
				nodes.add(i + ":" + j);
			}
		}

		//Choose a random letter and find a route..
		boolean generated = false;
		Random random = new Random();
		while(generated == false) {
			int rand = 0;
			if(nodes.size() > 1) {
				rand = random.nextInt(nodes.size());
			}

			String s = nodes.get(rand);
			nodes.remove(rand);

			String[] keys = s.split(":");
			int i = Integer.parseInt(keys[0]); 
			int j = Integer.parseInt(keys[1]);

			//Try to find a path, if none then keep trying.
			//Create a stack of nodes
			path = new ArrayList<String>();
			// The start cell is marked visited and counted as path length 1 before the search
			// begins.
			generated = extendPath(markVisited(initGrid(), (i + ":" + j)), word.length(), 1, i, j, new ArrayList<String>());			
			// A failed start was already removed from nodes, so each cell is tried at most once;
			// when none remain the loop ends with whatever path it has, possibly empty.
			if(path.size() == 0 && nodes.size() > 0) {
				generated = false;
			} else if(nodes.size() <= 0) {
				generated = true; //Could not find a valid path at all.
			}
		}
	}

	private int[][] markVisited(int[][] grid, String node) {
		//Mark the node visited
		String[] keys = node.split(":");
		int i = Integer.parseInt(keys[0]); 
		int j = Integer.parseInt(keys[1]);

		if(i >= 0 && i < columns && i >= 0 && i < columns)
			grid[i][j] = 1; //Mark visited.

		return grid;
	}

	private List<Integer> getFreeDirections(int[][] grid, int i, int j) {
		//0 = Northwest, 1 = North, 2 = Northeast, 3 = West, 4 = East, 5 = Southwest, 6 = South, 7 = Southeast
		List<Integer> directions = new ArrayList<Integer>();

		// Directions 0 to 7 must match the offsets in getNeighbourKey; a neighbour is free when it
		// lies inside the grid and is not marked 1.
		if(i-1>= 0 && j -1>= 0 && grid[i-1][j-1] != 1)
			directions.add(0);
		if(i-1>= 0 && grid[i-1][j] != 1)
			directions.add(1);
		if(i-1>= 0 && j +1< rows && grid[i-1][j+1] != 1)
			directions.add(2);
		if(j -1>= 0 && grid[i][j-1] != 1)
			directions.add(3);
		if( j +1< rows && grid[i][j+1] != 1)
			directions.add(4);
		if(i+1< columns && j -1>= 0 && grid[i+1][j-1] != 1)
			directions.add(5);
		if(i+1< columns && grid[i+1][j] != 1)
			directions.add(6);
		if(i+1< columns && j +1< rows && grid[i+1][j+1] != 1)
			directions.add(7);

		return directions;
	}

	private boolean extendPath(int[][] grid, int wordLength, int pathLength, int i, int j, List<String> path) {
		//Add the current node to the path.
		path.add(i + ":" + j);

		// pathLength runs one ahead of the cells on the path, so the search succeeds once the path
		// holds wordLength cells: for "CAT" it stops at pathLength 4 with three cells.
		pathLength++; //track how large the path is.

		//For each neighbour node of s
		boolean found = false;
		if(i < 0 || i >= columns || j < 0 || j >= rows) {
			return found;
		}

		List<Integer> directions = getFreeDirections(grid, i, j);

		// With fewer cells than letters and no free neighbour this is a dead end, and found stays
		// false.
		if(pathLength <= wordLength && directions.size() > 0) {
			while(directions.size() > 0 && found == false) {
				Random random = new Random();
				int rand = 0;
				if(directions.size() > 1) {
					rand = random.nextInt(directions.size());
				}

				int direction = directions.get(rand);
				directions.remove(rand);

				String nextKey = getNeighbourKey(direction, i, j);

				//Mark the node visited.
				grid = markVisited(grid, nextKey);

				String[] nextSplit = nextKey.split(":");
				//Find a path from it.
				found = extendPath(grid, wordLength, pathLength, Integer.parseInt(nextSplit[0]), Integer.parseInt(nextSplit[1]), path);
			}
		} else if(pathLength > wordLength){
			// Publishes the shared list; backtracking cannot shrink it afterwards, because found
			// is true all the way up the recursion.
			this.path = path;
			found = true;
		}

		// A dead end leaves the path, so it holds only the current branch.
		if(!found) path.remove(path.size() - 1);
		return found;
	}

	//return the key associated with the neighbour in n8.
	private String getNeighbourKey(int pos, int i, int j) {
		String result = "";
		switch(pos) {
		case 0:
			//Northwest
			result = (i - 1) + ":" + (j - 1);
			break;
		case 1:
			//North
			result = (i - 1) + ":" + (j);
			break;
		case 2:
			//Northeast
			result = (i - 1) + ":" + (j + 1);
			break;
		case 3:
			//West
			result = (i) + ":" + (j - 1);
			break;
		case 4:
			//East
			result = (i) + ":" + (j + 1);
			break;
		case 5:
			//Southwest
			result = (i + 1) + ":" + (j - 1);
			break;
		case 6:
			//South
			result = (i + 1) + ":" + (j);
			break;
		case 7:
			//Southeast
			result = (i + 1) + ":" + (j + 1);
			break;
		}

		return result;
	}


	/**
	 * Links are drawn in a first pass so the cells drawn in the second pass paint over every link
	 * line; only cells holding a letter are drawn.
	 */
	public void draw(Canvas canvas) {
		for(int i = 0; i < columns; i++) {			
			for(int j = 0; j < rows; j++) {
				if(letterIndices[i][j] != -1 && cells[i][j] != null) {
					cells[i][j].drawLink(canvas);
				}
			}
		}
		for(int i = 0; i < columns; i++) {			
			for(int j = 0; j < rows; j++) {
				if(letterIndices[i][j] != -1 && cells[i][j] != null) {
					cells[i][j].draw(canvas);
				}
			}
		}
	}

	/**
	 * Returns the live list, so changes made by the caller affect this grid.
	 */
	public List<String> getPath() {
		return path;
	}

	public void selectCell(int i, int j) {
		cells[i][j].setSelected(true);
	}

	public void selectCellAt(int i, int j, int x, int y) {
		cells[i][j].setSelected(true);
		cells[i][j].linkTo(x, y);
	}
}
