/*
 * An ArrayList whose extra add(String) skips empty ids and appends a one-entry map keyed "pid".
 */
package com.valvorix.video.model.vo;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NotNullList<E> extends ArrayList<E> {

    public void add(String pid) {
        if (TextUtils.isEmpty(pid)) return;
        Map<String, String> map = new HashMap<>();
        map.put("pid", pid);
        // The unchecked cast lets the map in whatever E is; a list typed other than as maps will
        // fail when read.
        add((E) map);
    }

}
