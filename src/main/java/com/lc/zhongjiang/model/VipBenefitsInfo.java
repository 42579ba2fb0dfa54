/*
 * Holds a HuiYuanFuLi list that starts empty plus explain and phone strings.
 */
package com.lc.zhongjiang.model;

import java.util.ArrayList;
import java.util.List;

public class VipBenefitsInfo {
    public List<HuiYuanFuLi> list = new ArrayList<>();
    public String explain;
    public String phone;
}
