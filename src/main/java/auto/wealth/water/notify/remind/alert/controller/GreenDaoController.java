package auto.wealth.water.notify.remind.alert.controller;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import auto.wealth.water.notify.remind.alert.domain.DaoMaster;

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
     * Changing this name opens a new, empty database file.
     */
    public static final String sDBName = "drink-water-db";
    @AutoWired
    protected Application mContext;

    public static GreenDaoController getInstance() {
        return (GreenDaoController) BootstrapFactory.safeGetWrapper(GreenDaoController.class);
    }

    @Override
    protected void initializeGreenDaoSession() {
        // On a schema version change, greenDAO's DevOpenHelper drops and recreates all tables, so
        // stored drink records are lost.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(mContext, sDBName, null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        // Sets the session that the BootstrapDaoSupport base class holds.
        mDaoSession = daoMaster.newSession();
    }
}
