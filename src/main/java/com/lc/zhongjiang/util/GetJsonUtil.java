/*
 * All the work happens in the constructor on the calling thread. It reads the asset fully into
 * memory in 4 KB chunks, parses it, and fills the three lists in a single pass. The getters hand
 * out the lists themselves, not copies.
 */
package com.lc.zhongjiang.util;

import android.content.Context;

import com.lc.zhongjiang.model.JsonBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Province, city and district lists for the region picker, read once from assets/province.json:
 * [{"name": province, "city": [{"name": city, "area": [district, ...]}, ...]}, ...].
 * Level 2 and 3 are parallel to level 1, with an empty list where the file has none. If the file
 * cannot be read the lists stay empty.
 */
public class GetJsonUtil {
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    public GetJsonUtil(Context context) {
        try {
            InputStream in = context.getAssets().open("province.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            // The bytes are decoded as UTF-8 so Chinese names come through intact; malformed JSON
            // throws here and lands in the catch.
            JSONArray provinces = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < provinces.length(); i++) {
                JSONObject province = provinces.getJSONObject(i);
                ArrayList<String> cities = new ArrayList<>();
                ArrayList<ArrayList<String>> areas = new ArrayList<>();
                JSONArray cityArray = province.optJSONArray("city");
                // optJSONArray returns null for a missing key. The null test in the loop condition
                // makes the loop run zero times instead of failing.
                for (int j = 0; cityArray != null && j < cityArray.length(); j++) {
                    JSONObject city = cityArray.getJSONObject(j);
                    cities.add(city.optString("name"));
                    ArrayList<String> cityAreas = new ArrayList<>();
                    JSONArray areaArray = city.optJSONArray("area");
                    for (int k = 0; areaArray != null && k < areaArray.length(); k++) {
                        // optString turns a non-string entry, such as a number, into text instead
                        // of throwing.
                        cityAreas.add(areaArray.optString(k));
                    }
                    areas.add(cityAreas);
                }
                // The three adds run together only after the whole province has parsed, so an
                // exception part-way through adds nothing for that province.
                options1Items.add(new JsonBean(province.optString("name")));
                options2Items.add(cities);
                options3Items.add(areas);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing all three also drops the provinces read before the failure, so the picker
            // never gets a partial or misaligned set.
            options1Items.clear();
            options2Items.clear();
            options3Items.clear();
        }
    }

    public ArrayList<JsonBean> getOptions1Items() {
        return options1Items;
    }

    public ArrayList<ArrayList<String>> getOptions2Items() {
        return options2Items;
    }

    public ArrayList<ArrayList<ArrayList<String>>> getOptions3Items() {
        return options3Items;
    }
}
