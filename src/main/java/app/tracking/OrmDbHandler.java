package app.tracking;

import android.content.Context;

import com.litesuits.orm.LiteOrm;

/**
 * Holds the app's LiteOrm database (daily sign records and other DAOs). init(context) opens it
 * once, in the main process; getOrm() is null until then, which callers tolerate.
 */
public final class OrmDbHandler {
    private static final String DB_NAME = "cp_orm.db";
    private static volatile OrmDbHandler instance;
    private LiteOrm orm;

    private OrmDbHandler() {
    }

    public static OrmDbHandler getInstance() {
        if (instance == null) {
            synchronized (OrmDbHandler.class) {
                if (instance == null) {
                    instance = new OrmDbHandler();
                }
            }
        }
        return instance;
    }

    public synchronized void init(Context context) {
        if (orm == null && context != null) {
            orm = LiteOrm.newSingleInstance(context, DB_NAME);
        }
    }

    public LiteOrm getOrm() {
        return orm;
    }
}
