/*
 * Keeps the words in a SQLite table that onCreate fills from the words.txt asset; the helper calls
 * onCreate only when words.db has not been created yet. open() must run before any query, because
 * db stays null until then. Both query methods hand their cursor to firstWord, which turns the
 * first row into a string and closes the cursor.
 */
package com.drabeto.word.search.with.friends.feud.word.game;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The words of every level, read once from the words.txt asset ("level word" per line), and
 * whether each has been found.
 */
public class WordDatabase extends SQLiteOpenHelper {
	private Context context;
	private SQLiteDatabase db;

	public WordDatabase(Context context) {
		super(context, "words.db", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// word is the primary key, so a line that repeats a word already inserted makes the INSERT
		// fail with a constraint exception, and the whole creation fails with it.
		db.execSQL("CREATE TABLE words (word TEXT PRIMARY KEY, level INTEGER NOT NULL, found INTEGER NOT NULL DEFAULT 0)");
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open("words.txt")));
			String line;
			while ((line = in.readLine()) != null) {
				// Each line holds "level word"; e.g. "2 apple" gives level 2 and the word apple. A
				// line with any other number of single-space-separated fields, a blank line
				// included, is skipped, and a non-numeric level throws NumberFormatException.
				String[] fields = line.trim().split(" ");
				if (fields.length == 2) {
					db.execSQL("INSERT INTO words (word, level) VALUES (?, ?)", new Object[] { fields[1], Integer.parseInt(fields[0]) });
				}
			}
			in.close();
		} catch (IOException e) {
			// onCreate cannot throw IOException, so the error is wrapped. SQLiteOpenHelper runs
			// onCreate in a transaction, so the throw rolls the table back and the next open tries
			// again.
			throw new RuntimeException("words.txt could not be read", e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Creates and fills the database on first start; later starts find it filled. */
	public void initialize() {
		// Opening forces onCreate when needed. The handle is closed at once, and open() later
		// obtains a new one.
		getWritableDatabase();
		close();
	}

	public void open() {
		db = getWritableDatabase();
	}

	/** Any word, found or not; "" when there is none. */
	public String getRandomWord() {
		return firstWord(db.rawQuery("SELECT word FROM words ORDER BY RANDOM() LIMIT 1", null));
	}

	/** A word of the level not found yet; "" when every one is found. */
	public String getRandomWordAtLevel(int level) {
		// The level is bound as text. The column's INTEGER affinity converts the text, so it is
		// compared as a number.
		return firstWord(db.rawQuery("SELECT word FROM words WHERE level = ? AND found = 0 ORDER BY RANDOM() LIMIT 1",
				new String[] { String.valueOf(level) }));
	}

	/** Marks the word found, so it is not offered again. */
	public void invalidateWord(String word) {
		db.execSQL("UPDATE words SET found = 1 WHERE word = ?", new Object[] { word });
	}

	private String firstWord(Cursor cursor) {
		String word = cursor.moveToFirst() ? cursor.getString(0) : "";
		cursor.close();
		return word;
	}
}
