/*
 * Holds a static handle to itself, initialises xUtils and loads the city list once into a shared
 * static list for the whole process. It also keeps its own list of activities, so exit() can
 * finish all of them at once.
 */
package com.bririvik.ayd;

import android.app.Activity;
import android.content.Context;

import com.bririvik.ayd.bean.CityBeans;
import com.bririvik.ayd.util.CityListLoader;

import org.litepal.LitePalApplication;
import org.xutils.x;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

public class MyApplication extends LitePalApplication {

    /**
     * Set in onCreate, so getInstance() returns null until the application has been created.
     */
    private static MyApplication instance;

    /** Every province, city and district, flat, linked by pcode; read by the area pickers. */
    public static List<CityBeans> allCitys;

    private final List<Activity> activities = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
        CityListLoader.getInstance().loadCityData(this);
        allCitys = CityListLoader.getInstance().getAllCitys();
    }

    /**
     * Drops activities that are already finishing before adding the new one. Adding the same
     * activity twice keeps it twice.
     */
    public void addActivity(Activity activity) {
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            if (it.next().isFinishing()) {
                it.remove();
            }
        }
        activities.add(activity);
    }

    /** Finishes every activity that registered itself. */
    public void exit() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The list is cleared after the loop rather than inside it, because removing during a
        // for-each would throw ConcurrentModificationException.
        activities.clear();
    }

    public void JPushRegister(Context context) {
        JPushInterface.init(context);
    }
}
