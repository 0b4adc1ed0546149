package platform.core.data.storage.sqlite.helper;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Pair;

import java.util.List;

/**
 * An SQLite database whose tables, columns, indexes and triggers are named by the subclass: each
 * table gets the subclass's column definitions; a new version drops and makes the tables again.
 */
public abstract class SessionDatabase extends SQLiteOpenHelper
{
    protected SessionDatabase(DatabaseProvider provider, String name, int version)
    {
        super(provider.getContext(), name, null, version);
    }

    protected abstract List<Pair<String, String>> getProjection();

    protected abstract List<String> getColumnDefinitions();

    protected abstract List<String> getIndexes();

    protected abstract List<String> getTriggers();

    protected abstract List<String> getTables();

    public abstract void release();

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        List<String> tables = getTables();
        List<String> columns = getColumnDefinitions();
        for (int i = 0; i < tables.size(); i++)
        {
            // Tables and column definitions are paired by index, so the column list must be at
            // least as long as the table list, or get() throws.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + tables.get(i) + " (" + columns.get(i) + ")");
        }
        // Indexes and triggers come after the tables they refer to.
        execAll(db, getIndexes());
        execAll(db, getTriggers());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        for (String table : getTables())
        {
            // IF EXISTS, so a table new in this version does not make the drop fail.
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        // Every row is lost on upgrade; the tables are made empty again.
        onCreate(db);
    }

    /**
     * Inserts a row; conflictAlgorithm is one of SQLiteDatabase's CONFLICT_ values.
     */
    protected long insert(String table, int conflictAlgorithm, ContentValues values)
    {
        // Returns the new row id, or -1 when the row was not inserted.
        return getWritableDatabase().insertWithOnConflict(table, null, values, conflictAlgorithm);
    }

    private static void execAll(SQLiteDatabase db, List<String> statements)
    {
        // A null list means there is nothing to run.
        if (statements != null)
        {
            for (String sql : statements)
            {
                db.execSQL(sql);
            }
        }
    }
}
