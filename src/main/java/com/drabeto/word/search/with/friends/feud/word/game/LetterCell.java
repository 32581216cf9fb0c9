/*
 * Serializable value holder that pairs a letter string with an integer index, each set through its
 * own setter.
 */
package com.drabeto.word.search.with.friends.feud.word.game;

import java.io.Serializable;

public class LetterCell implements Serializable {
	private int index;
	private String letter;
	
	

	public void setIndex(int index) {
		this.index = index;
	}

	public String getLetter() {
		return letter;
	}
	
	public void setLetter(String s) {
		letter = s;
	}
}
