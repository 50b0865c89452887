package com.snappydb;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * Stand-in for SnappyDB's DB (the served SnappyDB carries an Android-only native library): a
 * key-value store kept in one file, each value written by the given Kryo. The whole store is read
 * at open and written again after each change.
 */
public class DB {

    private final File mFile;
    private final Kryo mKryo;
    /**
     * Unlike SnappyDB, which keeps its entries in a LevelDB folder through native code, this map
     * holds every serialized value in memory, and null here marks the store as closed.
     */
    private HashMap<String, byte[]> mValues;

    @SuppressWarnings("unchecked")
    DB(File file, Kryo kryo) throws SnappydbException {
        mFile = file;
        mKryo = kryo;
        if (!file.exists()) {
            mValues = new HashMap<>();
            return;
        }
        try (Input input = new Input(new FileInputStream(file))) {
            mValues = mKryo.readObject(input, HashMap.class);
        } catch (IOException | RuntimeException e) {
            throw new SnappydbException("Can't read " + file, e);
        }
    }

    public synchronized boolean isOpen() {
        return mValues != null;
    }

    public synchronized void close() throws SnappydbException {
        mValues = null;
    }

    public synchronized void put(String key, Object value) throws SnappydbException {
        checkOpen();
        Output output = new Output(256, -1);
        try {
            mKryo.writeObject(output, value);
        } catch (RuntimeException e) {
            throw new SnappydbException("Can't write the value of " + key, e);
        }
        mValues.put(key, output.toBytes());
        save();
    }

    public synchronized <T> T getObject(String key, Class<T> className) throws SnappydbException {
        checkOpen();
        byte[] bytes = mValues.get(key);
        if (bytes == null) {
            throw new SnappydbException("Not found: " + key);
        }
        try {
            return mKryo.readObject(new Input(bytes), className);
        } catch (RuntimeException e) {
            throw new SnappydbException("Can't read the value of " + key, e);
        }
    }

    public synchronized void del(String key) throws SnappydbException {
        checkOpen();
        if (mValues.remove(key) != null) {
            save();
        }
    }

    private void checkOpen() throws SnappydbException {
        if (mValues == null) {
            throw new SnappydbException("The database is closed");
        }
    }

    private void save() throws SnappydbException {
        try (Output output = new Output(new FileOutputStream(mFile))) {
            mKryo.writeObject(output, mValues);
        } catch (IOException | RuntimeException e) {
            throw new SnappydbException("Can't write " + mFile, e);
        }
    }
}
