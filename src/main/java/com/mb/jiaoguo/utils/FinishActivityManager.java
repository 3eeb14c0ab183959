package com.mb.jiaoguo.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the screens of a multi-step flow, so a later step can close an earlier one by its class.
 * Activities never remove themselves, so only weak references are held.
 */
public class FinishActivityManager {
    private static final FinishActivityManager manager = new FinishActivityManager();
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static FinishActivityManager getManager() {
        return manager;
    }

    public void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    /**
     * Finishes every kept instance of the class and forgets it, along with those already gone.
     */
    public void finishActivity(Class<?> cls) {
        Iterator<WeakReference<Activity>> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next().get();
            // Drops entries that are already collected or finishing, so dead screens do not pile
            // up in the list.
            if (activity == null || activity.isFinishing()) {
                iterator.remove();
            } else if (activity.getClass() == cls) {
                activity.finish();
                iterator.remove();
            }
        }
    }
}
