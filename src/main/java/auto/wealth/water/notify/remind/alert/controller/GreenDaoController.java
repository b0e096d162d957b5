/*
 * Opens the drink-water SQLite database for greenDAO and keeps the resulting DaoSession in the
 * inherited mDaoSession field. initializeGreenDaoSession builds it with a helper whose upgrade
 * step is replaced, as the comment inside explains.
 */
package auto.wealth.water.notify.remind.alert.controller;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import auto.wealth.water.notify.remind.alert.domain.DaoMaster;

import org.greenrobot.greendao.database.Database;
import org.jalbetor.market.annotation.boostrap.AutoWired;
import org.jalbetor.market.annotation.boostrap.Controller;
import org.jalbetor.market.framework.bootstrap.BootstrapFactory;
import org.jalbetor.market.framework.dao.BootstrapDaoSupport;

/**
 * 初始化GreenDao
 *
 */
@Controller
public class GreenDaoController extends BootstrapDaoSupport {
    /**
     * File name of the database; changing it opens a different, empty database file.
     */
    public static final String sDBName = "drink-water-db";
    @AutoWired
    protected Application mContext;

    public static GreenDaoController getInstance() {
        return (GreenDaoController) BootstrapFactory.safeGetWrapper(GreenDaoController.class);
    }

    @Override
    protected void initializeGreenDaoSession() {
        // On a schema version change the stored drink records are kept: only missing tables are
        // created, where greenDAO's DevOpenHelper would drop and recreate them all.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(mContext, sDBName, null) {
            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {
                DaoMaster.createAllTables(db, true);
            }
        };
        // Opening for writing creates the database, or runs onUpgrade after a schema version
        // change, before the session is built.
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        mDaoSession = daoMaster.newSession();
    }
}
