/*
 * Runs static queries through the database held by the DbUtil singleton, for GpsEntity grids,
 * cached happy-study rows and download records. Each method catches DbException and prints the
 * stack trace instead of throwing. On failure the three GpsEntity queries and getVideoData return
 * an empty list, while getHappyStudy returns null.
 */
package com.valvolor.gps.db;

import com.valvolor.gps.utils.DbUtil;
import com.valvolor.gps.download.DownloadInfo;
import com.valvolor.gps.entity.GpsEntity;
import com.valvolor.gps.entity.HappyResopneseEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

public class DbOperator {
    
    public static List<GpsEntity> queryRow(int group,int cate,int row){
        List<GpsEntity> entitys = new ArrayList<GpsEntity>();
        try {
            // The empty list is replaced by whatever findAll returns, so it is what is returned
            // only when the query throws.
            entitys = DbUtil.getInstance().db.selector(GpsEntity.class)
            .where("group", "==", group)
            .and("category", "==", cate)
            .and("row", "==", row).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return entitys;
    }
    
    /**
     * Matches every row value below 4 within the group and category, so rows 1, 2 and 3 are
     * included, as are 0 and negative values.
     */
    public static List<GpsEntity> queryDullTop(int group,int cate){
        List<GpsEntity> entitys = new ArrayList<GpsEntity>();
        try {
            entitys = DbUtil.getInstance().db.selector(GpsEntity.class)
            .where("group", "==", group)
            .and("category", "==", cate)
            .and("row", "<", 4).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return entitys;
    }
    
    /**
     * Same filter as queryRow but without the row condition, so every row of the group and
     * category comes back.
     */
    public static List<GpsEntity> queryAllGroup(int group,int cate){
        List<GpsEntity> entitys = new ArrayList<GpsEntity>();
        try {
            entitys = DbUtil.getInstance().db.selector(GpsEntity.class)
            .where("group", "==", group)
            .and("category", "==", cate)
            .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return entitys;
    }
    
    /**
     * 获取快乐学习数据
     */
    public static List<HappyResopneseEntity> getHappyStudy(String cat){
        // Starts as null, so a caller gets null rather than an empty list when the query fails;
        // check for it before iterating.
        List<HappyResopneseEntity> entitys = null;
        try {
            // The category column is compared with a String here, whereas the GpsEntity queries
            // pass ints.
            entitys = DbUtil.getInstance().db.selector(HappyResopneseEntity.class)
            .where("category", "==", cat)
            .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return entitys;
    }

    public static List<DownloadInfo> getVideoData() {
        List<DownloadInfo> entitys;
        try {
            // There is no where clause, so every stored DownloadInfo record is returned.
            entitys = DbUtil.getInstance().db.selector(DownloadInfo.class)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
            // The variable has no initial value, so this catch branch must assign it; on failure
            // an empty list is returned.
            entitys = new ArrayList<DownloadInfo>();
        }
        return entitys;
    }
}
