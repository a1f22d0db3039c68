package com.yc.liaolive.observer2;

import android.os.Handler;
import android.os.Looper;

import com.yc.liaolive.AppCacheManager;
import com.yc.liaolive.live.bean.GiftInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * The app's observer hub and cache: observers get every command, message, action and event
 * posted here (on the main thread); the cache keeps Serializable objects in memory and in the
 * app's cache folder, so they survive a restart.
 */
public class CacheManager {

    private static CacheManager instance;
    private final Subject subject = new Subject();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ObjectCache cache;

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    private static class Subject extends Observable {
        void post(Object arg) {
            setChanged();
            notifyObservers(arg);
        }
    }

    public void addObserver(Observer observer) {
        subject.addObserver(observer);
    }

    public void removeObserver(Observer observer) {
        subject.deleteObserver(observer);
    }

    /** Hands arg to every observer, on the main thread. */
    public void notifyObservers(final Object arg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            subject.post(arg);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    subject.post(arg);
                }
            });
        }
    }

    public void postCommand(Object command) {
        notifyObservers(command);
    }

    public void postMessage(String message) {
        notifyObservers(message);
    }

    public void sendAction(String action) {
        notifyObservers(action);
    }

    public void sendEvent(Object event) {
        notifyObservers(event);
    }

    public synchronized ObjectCache getCache() {
        if (cache == null) {
            cache = new ObjectCache(new File(getCacheDirPath(), "objects"));
        }
        return cache;
    }

    /** The gifts of one type, kept in the cache under "gift_list_" + type (removed when null). */
    public void putGiftList(String giftType, List<GiftInfo> gifts) {
        String key = "gift_list_" + giftType;
        if (gifts == null) {
            getCache().remove(key);
        } else {
            getCache().put(key, new ArrayList<>(gifts));
        }
    }

    /** The app's cache folder. */
    public String getCacheDirPath() {
        return AppCacheManager.getApplication().getCacheDir().getAbsolutePath();
    }

    /** Folder for downloaded resources (gift animations). */
    public String getCacheDir() {
        return dir("resource");
    }

    /** A folder of the app's own media: 0 holds the app's video files. */
    public String getCacheDir(int type) {
        return dir(type == 0 ? "video" : "media" + type);
    }

    public String getVideoCacheDir() {
        return dir("video_cache");
    }

    private String dir(String name) {
        File dir = new File(getCacheDirPath(), name);
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Serializable objects by key, in memory and as files.
     */
    public static class ObjectCache {
        private final File dir;
        private final Map<String, Object> memory = new HashMap<>();

        ObjectCache(File dir) {
            this.dir = dir;
            dir.mkdirs();
        }

        public synchronized void put(String key, Serializable value) {
            memory.put(key, value);
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, fileName(key))))) {
                out.writeObject(value);
            } catch (Exception e) {
                new File(dir, fileName(key)).delete();
            }
        }

        public synchronized Object getObject(String key) {
            if (memory.containsKey(key)) return memory.get(key);
            File file = new File(dir, fileName(key));
            if (!file.exists()) return null;
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                Object value = in.readObject();
                memory.put(key, value);
                return value;
            } catch (Exception e) {
                return null;
            }
        }

        public synchronized void remove(String key) {
            memory.remove(key);
            new File(dir, fileName(key)).delete();
        }

        private static String fileName(String key) {
            return String.valueOf(key.hashCode()) + ".cache";
        }
    }
}
