/*
 * SQLite storage for a single "menu" table in the db_menu database. Every row carries a type
 * string that splits the table into separate lists, for example the "push_message" rows read by
 * AlertActivity. Rows are written by addfavClothing (or by addfav, which fills the extra fields
 * with empty strings), read back one column at a time by the getData* methods, and removed by
 * type, title or prdtId. Reads use positional column indexes, so they depend on the column order
 * fixed in onCreate. Each method gets its database from getWritableDatabase(), which the helper
 * opens once and reuses until close().
 */
package com.mivebex.goodnesstv;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DatabaseHandlerForMenu extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 3;
    // Database Name
    private static final String DATABASE_NAME = "db_menu";
    // Table name
    private static final String TABLE_MENU = "menu";
    // menu Table Columns names
    public static final String KEY_ROW_ID = "id";
    public static final String KEY_ID = "itemid";
    public static final String KEY_NAME = "title";
    public static final String KEY_IMAGE = "image";
    public static final String KEY_PRDT_ID = "prdtId";
    public static final String KEY_OTHER = "other";
    public static final String KEY_AVAILABILITY = "availability";
    public static final String KEY_MRP = "mrp";
    public static final String KEY_WEBPRICE = "webprice";
    public static final String KEY_DES = "description";
    public static final String KEY_TYPE = "type";

    public DatabaseHandlerForMenu dh;
    ArrayList<HashMap<String, String>> favobj;

    /**
     * The helper compares DATABASE_VERSION with the version stored in the file. Raising it calls
     * onUpgrade, which leaves the table as it is, so edits to onCreate take effect only where the
     * database file is created fresh.
     */
    public DatabaseHandlerForMenu(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // SELECT * returns columns in this order, which gives the indexes the getData* methods
        // use: id 0, itemid 1, prdtId 2, title 3, image 4, availability 5, mrp 6, webprice 7,
        // description 8, type 9. INTEGER PRIMARY KEY makes id the rowid, so SQLite assigns it on
        // insert.
        String CREATE_MENU_TABLE = "CREATE TABLE " + TABLE_MENU + "("
                + KEY_ROW_ID + " INTEGER PRIMARY KEY,"
                + KEY_ID + " INTEGER,"
                + KEY_PRDT_ID + " TEXT,"
                + KEY_NAME + " TEXT,"
                + KEY_IMAGE + " TEXT,"
                + KEY_AVAILABILITY + " TEXT,"
                + KEY_MRP + " TEXT,"
                + KEY_WEBPRICE + " TEXT,"
                + KEY_DES + " TEXT,"
                + KEY_TYPE + " TEXT" + ");";
        db.execSQL(CREATE_MENU_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public int getmaxid() {
        SQLiteStatement statement = getWritableDatabase()
                .compileStatement("SELECT MAX(" + KEY_ROW_ID + ") FROM "
                        + TABLE_MENU);
        // Reads the single MAX value across all types; the cast to int drops the high bits of any
        // id above Integer.MAX_VALUE.
        long max = statement.simpleQueryForLong();
        statement.close();
        return (int) max;
    }

    public void clearall(String type) {
        SQLiteDatabase DB = this.getWritableDatabase();
        String ClearDataQuery = "DELETE FROM " + TABLE_MENU + " WHERE " + KEY_TYPE + "=?;";
        // The type is bound as a ? parameter. String.valueOf turns a null type into the text
        // "null", so clearall(null) deletes only rows whose type is that literal text.
        DB.execSQL(ClearDataQuery, new Object[]{String.valueOf(type)});
        Log.i("Cleared Data From", " Database: " + type);
    }

    /**
     * Deletes the rows of the given type whose title matches.
     */
    public void delete(String title, String type) {
        SQLiteDatabase DB = this.getWritableDatabase();

        // Every matching row is deleted, so duplicate titles of the same type are removed
        // together.
        String ClearDataQuery = "DELETE FROM " + TABLE_MENU + " WHERE " + KEY_NAME + " = ? AND " + KEY_TYPE + "=?;";
        DB.execSQL(ClearDataQuery, new Object[]{String.valueOf(title), String.valueOf(type)});

    }

    public void deleteWishlist(String prdtid, String type) {
        SQLiteDatabase DB = this.getWritableDatabase();

        // Same as delete, but matches on prdtId instead of title.
        String ClearDataQuery = "DELETE FROM " + TABLE_MENU + " WHERE " + KEY_PRDT_ID + " = ? AND " + KEY_TYPE + "=?;";
        DB.execSQL(ClearDataQuery, new Object[]{String.valueOf(prdtid), String.valueOf(type)});

    }

    /**
     * index is a column position (see onCreate) and must lie within 0..9. Rows come back in cursor
     * order, and the list is empty when no row has this type.
     */
    public List<String> getData(int index, String type) {
        List<String> idlist = new ArrayList<String>();
        String MENU_SELECT_QUERY = "SELECT * FROM " + TABLE_MENU + " WHERE " + KEY_TYPE + " = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(MENU_SELECT_QUERY, new String[]{String.valueOf(type)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                idlist.add(cursor.getString(index));

                Log.i("cache retreived", "cache retreived from: " + type);

            } while (cursor.moveToNext());
        }
        cursor.close();


        return idlist;
    }


    public int getCount() {
        String countQuery = "SELECT  * FROM " + TABLE_MENU;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        // Counts rows of every type, not just one list.
        int count = cursor.getCount();
        cursor.close();
        return count;
    }


    public void addfavClothing(int itemid, String prodid, String name, String image, String availability, String mrp, String webprice, String description, String type) {
        // Nothing checks for an existing row, so adding the same item twice stores two rows.
        // Failures are only logged, and the caller gets no result back.
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();

            values.put(KEY_ID, itemid);
            values.put(KEY_PRDT_ID, prodid);
            values.put(KEY_NAME, name);
            values.put(KEY_IMAGE, image);
            values.put(KEY_AVAILABILITY, availability);
            values.put(KEY_MRP, mrp);
            values.put(KEY_WEBPRICE, webprice);
            values.put(KEY_DES, description);
            values.put(KEY_TYPE, type);


            db.insert(TABLE_MENU, null, values);
            Log.i("Added", "Added" + name + " @ " + type);


        } catch (Exception e) {
            Log.i("DATABASE_EXCEPTION", "DatabaseHandlerForMenu");
        }
    }

    /**
     * Stores prodid in prdtId (column 2), name in title (column 3) and image in column 4, the
     * columns that getData(2..4, type) reads back.
     */
    public void addfav(int itemid, String prodid, String name, String image, String type) {
        // Passes empty strings, not nulls, for availability, mrp, webprice and description.
        addfavClothing(itemid, prodid, name, image, "", "", "", "", type);
    }

    public List<String> getDataImage(int index, String productID) {
        List<String> idlist = new ArrayList<String>();
        // Filters by prdtId alone, so rows of every type with this product id are returned.
        String MENU_SELECT_QUERY = "SELECT * FROM " + TABLE_MENU + " WHERE " + KEY_PRDT_ID + " = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(MENU_SELECT_QUERY, new String[]{String.valueOf(productID)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                idlist.add(cursor.getString(index));

                Log.i("cache retreived", "cache retreived");

            } while (cursor.moveToNext());
        }
        cursor.close();


        return idlist;
    }

    /**
     * True when at least one row has this prdtId and type.
     */
    public boolean CheckIsDataAlreadyInDBorNot(String prdtId, String type) {
        String Query = "SELECT * FROM " + TABLE_MENU + " WHERE " + KEY_PRDT_ID + " = ? AND " + KEY_TYPE + "=?;";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(prdtId), String.valueOf(type)});
        // The decision comes from the row count of the whole result; only whether any row exists
        // matters.
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    public List<String> getDataSKU(int index, String sku, String type) {
        List<String> idlist = new ArrayList<String>();
        // Same as getData, but limited to one prdtId within the type.
        String MENU_SELECT_QUERY = "SELECT * FROM " + TABLE_MENU + " WHERE " + KEY_PRDT_ID + " = ? AND " + KEY_TYPE + " = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(MENU_SELECT_QUERY, new String[]{String.valueOf(sku), String.valueOf(type)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                idlist.add(cursor.getString(index));

                Log.i("cache retreived", "cache retreived");

            } while (cursor.moveToNext());
        }
        cursor.close();


        return idlist;
    }

    public List<String> getDataVariantSKU(int index, String sku, String type) {
        List<String> idlist = new ArrayList<String>();
        // Runs the same query as getDataSKU, so both return the same list.
        String MENU_SELECT_QUERY = "SELECT * FROM " + TABLE_MENU + " WHERE " + KEY_PRDT_ID + " = ? AND " + KEY_TYPE + " = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(MENU_SELECT_QUERY, new String[]{String.valueOf(sku), String.valueOf(type)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                idlist.add(cursor.getString(index));

                Log.i("cache retreived", "cache retreived");

            } while (cursor.moveToNext());
        }
        cursor.close();


        return idlist;
    }

}
