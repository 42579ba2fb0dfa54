/*
 * Wraps a list of History entries from the db package that starts empty.
 */
package com.lc.zhongjiang.model;

import com.lc.zhongjiang.db.History;

import java.util.ArrayList;
import java.util.List;

public class RecordInfo {
    public List<History> list = new ArrayList<>();
}
