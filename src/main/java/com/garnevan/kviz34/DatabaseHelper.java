/*
 * Keeps a SQLite table of question numbers, each with a counter of how often it has been used, so
 * the app can pick the questions shown least. On first launch the table is filled with 602 rows
 * whose counters start at 0. getPitanja returns every number that shares the lowest counter, and
 * updatePit raises one number's counter. ExistPit reports whether the table has any rows, which
 * decides whether filling is needed.
 */
package com.garnevan.kviz34;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "kviz34.db";
    public static final String TABLE_NAME1 = "pitanja";
    public static final String COL_11 = "BrojPitanja";
    public static final String COL_12 = "Ponavljanje";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // BrojPitanja is an autoincrement key, so rows inserted without it get numbers in
        // insertion order starting from 1.
        db.execSQL("create table " + TABLE_NAME1 + " (" + COL_11 + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_12 + " INTEGER)");
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        onCreate(db);
    }

    public void UpisiPitanja() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Only Ponavljanje is set on each row and SQLite assigns the key, so an empty table ends
        // up numbered 1 through 602.
        for (int i = 0; i < 602; i++) {
            ContentValues cv1 = new ContentValues();
            cv1.put("Ponavljanje", 0);
            db.insert("pitanja", null, cv1);
        }

    }
    public List<Integer> getPitanja(){
        SQLiteDatabase db = this.getReadableDatabase();
        // The subquery finds the lowest counter in the whole table. For example, counters {1, 0,
        // 0} for ids 1 to 3 return ids 2 and 3. On an empty table min() is NULL, nothing compares
        // equal and the list stays empty.
        String query = "SELECT BrojPitanja FROM pitanja WHERE Ponavljanje = (SELECT min(Ponavljanje) FROM pitanja)";
        Cursor data = db.rawQuery(query,null);
        List<Integer> PitanjaLista = new ArrayList<Integer>();
        try {
            // moveToFirst places the cursor on the first row and the loop continues from there, so
            // each row is added once.
            if(data.moveToFirst()){
                PitanjaLista.add(data.getInt(0));
            }
            while (data.moveToNext()){
            PitanjaLista.add(data.getInt(0));
        }
        }finally {
        data.close();
        }
    return PitanjaLista;
    }

    public void updatePit(int rb){
        SQLiteDatabase db = this.getWritableDatabase();
        // If no row has this number, the update matches nothing and no counter changes.
        db.execSQL("UPDATE pitanja SET Ponavljanje = Ponavljanje + 1 WHERE BrojPitanja = "+ rb);
    }

    public boolean ExistPit () {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT count(*) FROM pitanja";
        Cursor data = db.rawQuery(query,null);
        data.moveToFirst();
        // count(*) always returns exactly one row, so moveToFirst succeeds even when the table is
        // empty.
        long count = data.getLong(0);
        data.close();
        return (count != 0);
    }
}
