/*
 * Wraps a list of KaoShiRecordItem entries that starts empty.
 */
package com.lc.zhongjiang.model;

import java.util.ArrayList;
import java.util.List;

public class TopicRecordInfo {
    public List<KaoShiRecordItem> list = new ArrayList<>();
}
