/*
 * Does the same job as DataBaseHelper for a second asset database, reading its HindiQuestion table
 * into the same answer model. It keeps its own static helper, connection and cursor, so both
 * helpers can hold different databases open at once. The first getInstance call copies the asset
 * when the file is missing and opens it; later calls return that helper whatever name they pass.
 * Each query closes the shared connection and opens a new one, so getInstance must run before the
 * static rawQuery and execute.
 */
package com.norvotix.millionaire.SqliteDatabaseHelper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.norvotix.millionaire.model.AllDBDataModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class EasyDataBaseHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_HINDI_QUESTION = "HindiQuestion";
    private static final String KEY_QUESTION_NAME = "QuestionName";
    private static final String KEY_OPTIONA = "OptionA";
    private static final String KEY_OPTIONB = "OptionB";
    private static final String KEY_OPTIONC = "OptionC";
    private static final String KEY_OPTIOND = "OptionD";
    private static final String KEY_ANSWER = "Answer";
    /**
     * One cursor slot shared by rawQuery and getAllQuestions; each call replaces the value stored
     * by the one before.
     */
    static Cursor cursor;
    private static EasyDataBaseHelper instance;
    /**
     * Replaced by every query method, so a reference from getDatabase goes stale after the next
     * query.
     */
    private static SQLiteDatabase sqliteDb;
    private Context context;

    EasyDataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
    }

    /**
     * Only the first call copies and opens; with instance set, nothing here runs again.
     */
    private static void initialize(Context context, String name) {
        if (instance == null) {
            boolean dbexist = checkDatabase(context, name);
            if (!dbexist) {
                try {
                    // A missing asset only prints a message; the helper is still built and opening
                    // it yields a database with no tables, since onCreate is empty.
                    copyDataBase(context, name);
                } catch (IOException e) {
                    System.out.println(name + " does not exists ");
                }
            }
            instance = new EasyDataBaseHelper(context, name, null, DATABASE_VERSION);
            sqliteDb = instance.getWritableDatabase();
            Log.e("database == ", name + " -");
            System.out.println("instance of  " + name + " created ");
        }
    }

    public static final EasyDataBaseHelper getInstance(Context context, String name) {
        initialize(context, name);
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        return sqliteDb;
    }

    // Copies the prepackaged database from the assets into the app's databases directory.
    private static void copyDataBase(Context context, String DB_NAME)
            throws IOException {
        // The asset file name and the target file name are the same string.
        InputStream myInput = context.getAssets().open(DB_NAME);
        String outFileName = getDatabasePath(context, DB_NAME);
        File databaseDir = new File(outFileName).getParentFile();
        if (!databaseDir.exists()) {
            databaseDir.mkdir();
        }

        OutputStream myOutput = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
        Log.e("log", DB_NAME + " copied");
    }

    /**
     * True whenever a file exists at the target path, even one left by a failed copy; the contents
     * are not checked.
     */
    public static boolean checkDatabase(Context context, String name) {
        try {
            String myPath = getDatabasePath(context, name);
            File dbFile = new File(myPath);
            return dbFile.exists();
        } catch (SQLiteException e) {
            Log.e("Database doesn't exist", "  p p");
            //database does't exist yet.
        }
        return false;
    }

    private static String getDatabasePath(Context context, String name) {
        return context.getDatabasePath(name).getPath();
    }

    /**
     * Empty because the schema comes from the copied asset.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Empty, so a version bump leaves the tables unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Reads every HindiQuestion row into one model, options A to D as answers one to four; returns
     * an empty list when the table has no rows.
     */
    public List<AllDBDataModel> getAllQuestions() {
        List<AllDBDataModel> mainLst = new ArrayList<>();
        if (sqliteDb.isOpen()) {
            sqliteDb.close();
        }
        sqliteDb = instance.getWritableDatabase();
        cursor = null;
        String Query = "SELECT  * FROM " + TABLE_HINDI_QUESTION;

        cursor = sqliteDb.rawQuery(Query, null);
        if (cursor.moveToFirst()) {
            do {
                AllDBDataModel mainData = new AllDBDataModel();
                // A column missing from the file makes getColumnIndex return -1, and getString
                // then throws.
                mainData.setQuestion(cursor.getString(cursor.getColumnIndex(KEY_QUESTION_NAME)));
                mainData.setAnswerOne(cursor.getString(cursor.getColumnIndex(KEY_OPTIONA)));
                mainData.setAnswerTwo(cursor.getString(cursor.getColumnIndex(KEY_OPTIONB)));
                mainData.setAnswerThree(cursor.getString(cursor.getColumnIndex(KEY_OPTIONC)));
                mainData.setAnswerFour(cursor.getString(cursor.getColumnIndex(KEY_OPTIOND)));
                mainData.setCorrectAnswer(cursor.getString(cursor.getColumnIndex(KEY_ANSWER)));
                mainLst.add(mainData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return mainLst;
    }

    /**
     * Returns the query's cursor open, so the caller closes it.
     */
    public static Cursor rawQuery(String sql) {
        try {
            if (sqliteDb.isOpen()) {
                sqliteDb.close();
            }
            sqliteDb = instance.getWritableDatabase();
            // Nulled first, so an exception from the query itself leads to a null return.
            cursor = null;
            cursor = sqliteDb.rawQuery(sql, null);
        } catch (Exception e) {
            System.out.println("DB ERROR  " + e.getMessage());
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Any SQL error is printed and not rethrown, so a failed statement looks the same to the
     * caller as one that succeeded.
     */
    public static void execute(String sql) {
        try {
            if (sqliteDb.isOpen()) {
                sqliteDb.close();
            }
            sqliteDb = instance.getWritableDatabase();
            sqliteDb.execSQL(sql);
        } catch (Exception e) {
            System.out.println("DB ERROR  " + e.getMessage());
            e.printStackTrace();
        }
    }

}
