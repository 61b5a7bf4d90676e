package com.valvolor.gps.app;

import android.app.Application;
import android.util.SparseArray;

import org.xutils.x;

public class GpApplication extends Application {

    /**
     * Objects handed between screens by key: 1 the kana Typeface, 2 the kana chosen for the quiz,
     * 3 the ExerciseShareTool of the share screen.
     */
    public static final Store SA = new Store();

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
    }

    public static class Store {
        private final SparseArray<Object> values = new SparseArray<>();

        @SuppressWarnings("unchecked")
        public <T> T get(int key) {
            return (T) values.get(key);
        }

        public void put(int key, Object value) {
            values.put(key, value);
        }

        public void remove(int key) {
            values.remove(key);
        }
    }
}
