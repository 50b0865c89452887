package com.snappydb;

import android.content.Context;

import com.esotericsoftware.kryo.Kryo;

import java.io.File;

/**
 * Stand-in for SnappyDB's DBFactory (the served SnappyDB carries an Android-only native library):
 * opens the named store in the app's files folder.
 */
public class DBFactory {

    public static DB open(Context context, String dbName, Kryo kryo) throws SnappydbException {
        return new DB(new File(context.getFilesDir(), dbName), kryo);
    }
}
