/*
 * Names shared by the database code: the database file, its schema version, the table names, and
 * the column names for key, value, id, time and remark.
 */
package com.minezo.yonghu.utils;

public interface DbConfig {
    String NAME = "ysdj.db";

    int VERSION = 2;

    String TABLE_CACHE = "datacache";

    String TABLE_POINT = "table_point638";

    String TABLE_UB = "table_ub520";

    String TABLE_ADDRESS = "address";

    String TABLE_REQUEST = "table_request";

    String COL_NAME_KEY = "url";

    String COL_NAME_VALUE = "json";

    String COL_NAME_ID = "id";

    String COL_NAME_TIME = "mtime";

    String COL_NAME_REMARK = "remark";


}
