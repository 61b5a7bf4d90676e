/*
 * Wraps one xUtils DbManager behind a lazily created singleton and offers typed reads and writes
 * over the GpsEntity, BaseGpsEntity, HappyResopneseEntity and DownloadInfo tables. Every method
 * that calls the database catches DbException and prints its stack trace. It then returns an empty
 * list, null or nothing, so callers get an empty result instead of an exception. getComBin and
 * queryAllGroupBin combine the row and base-type queries into grouped lists.
 */
package com.valvolor.gps.utils;

import android.database.Cursor;

import com.valvolor.gps.download.DownloadInfo;
import com.valvolor.gps.entity.BaseGpsEntity;
import com.valvolor.gps.entity.GpsEntity;
import com.valvolor.gps.entity.HappyResopneseEntity;
import com.valvolor.gps.entity.Tool.GpCombinTool;
import com.valvolor.gps.utils.Ablibrary.AbStrUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.SqlInfo;
import org.xutils.ex.DbException;
import org.xutils.x;

public class DbUtil {

    /**
     * volatile makes sure that a thread which sees a non-null loader also sees its db field fully
     * assigned, which double-checked locking relies on.
     */
    private static volatile DbUtil loader;
    /**
     * Opened once in the constructor and shared by every caller of getInstance.
     */
    public DbManager db;

    private DbUtil() {
        // Database gps2 at version 1 in a fixed databases directory. A failed open is rethrown
        // unchecked, so getInstance never hands out an instance whose db was not opened.
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName("gps2")
                .setDbDir(new File("/data/data/com.valvolor.gps/databases"))
                .setDbVersion(1);
        try {
            db = x.getDb(daoConfig);
        } catch (DbException e) {
            // xUtils 3.8 declares it; nothing here works without the database
            throw new RuntimeException(e);
        }
    }


    /**
     * The first null check skips the lock once the instance exists. The second, inside the lock,
     * stops two threads that both saw null from each building their own instance.
     */
    public static DbUtil getInstance() {
        if (loader == null) {
            synchronized (DbUtil.class) {
                if (loader == null) {
                    loader = new DbUtil();
                }
            }
        }
        return loader;
    }

    public void saveOrUpdate(List<HappyResopneseEntity> ltData) {
        try {
            db.saveOrUpdate(ltData);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void updateGps(GpsEntity gps) {
        try {
            db.update(gps);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void updateGps(List<GpsEntity> gps) {
        try {
            db.update(gps);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rows whose type column equals the argument; queryAllGroupBin uses them as section headers.
     */
    public List<BaseGpsEntity> getBaseGpsBy(int type) {
        try {
            return db.selector(BaseGpsEntity.class).where("type", "==", type).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }


    /**
     * Returns null when no row has this id or the lookup fails.
     */
    public GpsEntity getSingleGps(int id) {
        try {
            return db.findById(GpsEntity.class, id);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Selects up to six random rows of the same category as gps, excluding rows whose english
     * value equals gps's. The english value is passed as a bind argument.
     */
    public List<GpsEntity> getRandomGps(GpsEntity gps) {
        try {
            List<GpsEntity> listRd = new ArrayList<>();
            SqlInfo sqlInfo = new SqlInfo("select * from GpsEntity where english!=? and category==" + gps.getCategory() + " ORDER BY RANDOM() limit 6");
            sqlInfo.addBindArg(new KeyValue("english", gps.getEnglish()));
            Cursor cursor = db.execQuery(sqlInfo);
            while (cursor.moveToNext()) {
                // Only the id is read from the cursor; each full entity is then loaded again
                // through findById.
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                listRd.add(getSingleGps(id));
            }
            cursor.close();
            Collections.sort(listRd);
            listRd.remove(0);
            listRd.remove(1);
            listRd.remove(2);
            return listRd;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();

    }

    /**
     * Group 0 results for the row go to setLtHiragana and group 1 results to setLtKatakana.
     */
    public GpCombinTool getComBin(int category, int row) {
        GpCombinTool gpCombinTool = new GpCombinTool();
        gpCombinTool.setLtHiragana(queryRow(0, category, row));
        gpCombinTool.setLtKatakana(queryRow(1, category, row));
        return gpCombinTool;
    }

    /**
     * A row must match all three columns; an empty list comes back on failure.
     */
    public List<GpsEntity> queryRow(int group, int category, int row) {
        try {
            return db.selector(GpsEntity.class)
                    .where("group", "==", group)
                    .and("category", "==", category)
                    .and("row", "==", row)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    public List<GpsEntity> queryAllGroup(int group, int category) {
        try {
            return db.selector(GpsEntity.class).where("group", "==", group).and("category", "==", category).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    /**
     * For each base row of baseType, in order, it appends a header entity built from the base row,
     * then the GpsEntity rows whose row column equals that base row's position. For example, with
     * two base rows the output is header0, the row-0 items, header1, then the row-1 items.
     */
    public List<GpsEntity> queryAllGroupBin(int baseType, int group, int category) {
        List<GpsEntity> ltGps = new ArrayList<>();
        int index = 0;
        List<BaseGpsEntity> ltBase = getBaseGpsBy(baseType);
        for (BaseGpsEntity bGps : ltBase) {
            GpsEntity gpsPre = new GpsEntity(1);
            gpsPre.setName(bGps.getName().trim());
            // When AbStrUtil.isEmpty reports the msg empty, mp3 is set to "" instead of the
            // trimmed msg.
            gpsPre.setMp3(AbStrUtil.isEmpty(bGps.getMsg()) ? "" : bGps.getMsg().trim());
            ltGps.add(gpsPre);
            try {
                ltGps.addAll(db.selector(GpsEntity.class).where("group", "==", group).and("category", "==", category).and("row", "==", index).findAll());
            } catch (DbException e) {
                e.printStackTrace();
            }
            index++;

        }
        return ltGps;
    }

    /**
     * Unlike the integer filters above, category is matched here as a string.
     */
    public List<HappyResopneseEntity> getHappyStudy(String cat) {
        try {
            return db.selector(HappyResopneseEntity.class).where("category", "==", cat).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    public List<DownloadInfo> getVideoData() {
        try {
            return db.selector(DownloadInfo.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

}
