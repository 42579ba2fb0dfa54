/*
 * Row type for the history table: an id and a name string.
 */
package com.lc.zhongjiang.db;

import com.zcx.helper.entity.AppEntity;

public class History extends AppEntity
{
    public String id;
    public String name;
}
