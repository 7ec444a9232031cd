/*
 * Opens a question database shipped in the app's assets and reads its rows into model lists. The
 * first getInstance call copies the asset into the app's databases directory if no file is there,
 * builds the single helper and opens a writable connection. Later calls return that same helper
 * whatever name they pass. The connection and the last cursor sit in static fields that every
 * query method shares, and each query closes the connection and opens a new one first, so
 * getInstance must run before the static rawQuery and execute.
 */
package com.norvotix.millionaire.SqliteDatabaseHelper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.norvotix.millionaire.model.AllDBDataModel;
import com.norvotix.millionaire.model.CurrentAffairsQueModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * No schema is created here; every table and column named below must already exist in the copied
 * asset file.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_ALL_CATEGORY_QUESTION = "allcategorysamayagyan";
    private static final String KEY_QUESTION_NAME = "QuestionName";
    private static final String KEY_OPTIONA = "OptionA";
    private static final String KEY_OPTIONB = "OptionB";
    private static final String KEY_OPTIONC = "OptionC";
    private static final String KEY_OPTIOND = "OptionD";
    private static final String KEY_ANSWER = "Answer";

    private static final String CURRENT_AFFAIRS_TABLE = "CurrentAffairsMCQ";
    private static final String KEY_CA_QUESTION_NAME = "Questions";
    private static final String KEY_CA_OPTIONS = "Options";
    private static final String KEY_CA_ANSWER = "Answers";

    /**
     * Shared by rawQuery and both list readers, so each call overwrites whatever cursor the
     * previous one stored.
     */
    static Cursor cursor;
    private static DataBaseHelper instance;
    /**
     * The connection getDatabase returns; the query methods close it and store a new one, so a
     * reference taken earlier ends up closed.
     */
    private static SQLiteDatabase sqliteDb;
    private Context context;

    DataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
    }

    /**
     * Does nothing once instance is set, so the copy check and the open run only on the first
     * call.
     */
    private static void initialize(Context context, String name) {
        if (instance == null) {
            boolean dbexist = checkDatabase(context, name);
            if (!dbexist) {
                try {
                    // If the asset is missing, only a message is printed and setup goes on; the
                    // open below then makes a new database with none of the tables this class
                    // reads, since onCreate adds nothing.
                    copyDataBase(context, name);
                } catch (IOException e) {
                    System.out.println(name + " does not exists ");
                }
            }
            instance = new DataBaseHelper(context, name, null, DATABASE_VERSION);
            sqliteDb = instance.getWritableDatabase();
            Log.e("database == ", name + " -");
            System.out.println("instance of  " + name + " created ");
        }
    }

    public static final DataBaseHelper getInstance(Context context, String name) {
        initialize(context, name);
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        return sqliteDb;
    }

    // Copies the prepackaged database from the assets into the app's databases directory.
    private static void copyDataBase(Context context, String DB_NAME)
            throws IOException {
        // The asset name is also the file name in the databases directory, so the name given to
        // getInstance must match a file in assets.
        InputStream myInput = context.getAssets().open(DB_NAME);
        String outFileName = getDatabasePath(context, DB_NAME);
        File databaseDir = new File(outFileName).getParentFile();
        // mkdir creates only the final folder, so its parent must already exist.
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
     * True only when the file exists at the path that getDatabasePath names. Its contents and
     * tables are not checked.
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

    /**
     * Both the copy and the existence check use this path, so they agree on where the file lives.
     */
    private static String getDatabasePath(Context context, String name) {
        return context.getDatabasePath(name).getPath();
    }

    /**
     * Left empty because the tables come only from the copied file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Does nothing, so raising DATABASE_VERSION would not change the copied file's tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Builds one model per row of the category table, mapping OptionA to OptionD to answers one to
     * four and Answer to the correct answer; an empty table gives an empty list.
     */
    public List<AllDBDataModel> getAllQuestions() {
        List<AllDBDataModel> mainLst = new ArrayList<>();
        // Closing and reopening through the helper leaves a new connection in sqliteDb; a database
        // object taken from getDatabase before this call is now closed.
        if (sqliteDb.isOpen()) {
            sqliteDb.close();
        }
        sqliteDb = instance.getWritableDatabase();
        cursor = null;
        String Query = "SELECT  * FROM " + TABLE_ALL_CATEGORY_QUESTION;

        // The cursor is closed once the list is built.
        cursor = sqliteDb.rawQuery(Query, null);
        if (cursor.moveToFirst()) {
            do {
                AllDBDataModel mainData = new AllDBDataModel();
                // getColumnIndex gives -1 for a column the table lacks, and getString then throws,
                // so these names must match the file's schema.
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
     * Same steps for the current affairs table; each row's options column is kept as one unsplit
     * string.
     */
    public List<CurrentAffairsQueModel> getAllCAQuestions() {
        List<CurrentAffairsQueModel> caLst = new ArrayList<>();
        if (sqliteDb.isOpen()) {
            sqliteDb.close();
        }
        sqliteDb = instance.getWritableDatabase();
        cursor = null;
        String Query = "SELECT  * FROM " + CURRENT_AFFAIRS_TABLE;

        cursor = sqliteDb.rawQuery(Query, null);
        if (cursor.moveToFirst()) {
            do {
                CurrentAffairsQueModel currentAffairs = new CurrentAffairsQueModel();
                currentAffairs.setQuestions(cursor.getString(cursor.getColumnIndex(KEY_CA_QUESTION_NAME)));
                currentAffairs.setOptions(cursor.getString(cursor.getColumnIndex(KEY_CA_OPTIONS)));
                currentAffairs.setAnswers(cursor.getString(cursor.getColumnIndex(KEY_CA_ANSWER)));
                caLst.add(currentAffairs);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return caLst;
    }

    /**
     * Runs any query on a new connection and returns its cursor still open, leaving the caller to
     * close it.
     */
    public static Cursor rawQuery(String sql) {
        try {
            if (sqliteDb.isOpen()) {
                sqliteDb.close();
            }
            sqliteDb = instance.getWritableDatabase();
            // Cleared first, so a failure inside the query itself returns null rather than an
            // earlier cursor.
            cursor = null;
            cursor = sqliteDb.rawQuery(sql, null);
        } catch (Exception e) {
            System.out.println("DB ERROR  " + e.getMessage());
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Runs a statement with no result rows on a new connection; errors are printed and swallowed,
     * so the caller cannot tell whether it took effect.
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
