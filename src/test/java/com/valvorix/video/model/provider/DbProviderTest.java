/*
 * Exercises the app database through SubtitleLocalDataSource and the ContentResolver under
 * Robolectric. One test covers a subtitle setting round trip. Two cover upgrades from older schema
 * versions. For those, writeOldDatabase first leaves a database file at an old version number,
 * holding one video row titled Kept, and then a provider query must migrate it. The old file has
 * to be in place before the first query, which is the test's first use of the provider. The checks
 * confirm that the old row survives and that columns added later can be read.
 */
package com.valvorix.video.model.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valvorix.video.model.data.local.SubtitleLocalDataSource;
import com.valvorix.video.model.vo.Subtitle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** The app database behind DbProvider, as the manifest registers it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbProviderTest {

    @Test
    public void subtitleSettingSavedThroughProviderComesBack() {
        Application app = RuntimeEnvironment.getApplication();
        SubtitleLocalDataSource source = new SubtitleLocalDataSource(app);
        Subtitle.Local setting = new Subtitle.Local("ep-7", "fr");
        setting.path = "/subs/ep-7.srt";
        setting.subtitleOn = false;
        // Each field gets a distinctive value, so reading it back shows it was stored rather than
        // defaulted.
        setting.timelineOffsetInMs = 1500;

        // The read on the next line assumes the save has finished by the time subscribe returns.
        source.saveSubtitle(setting).subscribe();
        // toBlocking().first() waits for the first setting emitted. It throws if the Observable
        // completes without emitting one.
        Subtitle.Local read = source.fetchSubtitleSetting("ep-7", null).toBlocking().first();

        assertEquals("fr", read.languageCode);
        assertEquals("/subs/ep-7.srt", read.path);
        assertFalse(read.subtitleOn);
        assertEquals(1500, read.timelineOffsetInMs);
    }

    @Test
    public void databaseOfVersion22IsUpgradedKeepingItsRows() {
        Application app = RuntimeEnvironment.getApplication();
        // The version 22 table has only _id, code and title. Every other column queried below must
        // come from the upgrade.
        writeOldDatabase(22, "create table video ( _id integer primary key autoincrement, code text, title text )", "old-1");

        // The projection names share_url and decode_status, which the old table lacks, so the
        // query only succeeds if the upgrade added them.
        Cursor cursor = app.getContentResolver().query(ProviderContract.Video.CONTENT_URI,
                new String[]{"title", "share_url", "decode_status"}, "code = ?", new String[]{"old-1"}, null);

        assertTrue(cursor.moveToFirst());
        assertEquals("Kept", cursor.getString(0));
        // Columns added by the upgrade hold null for a row written before it. isNull checks
        // decode_status whatever its declared type.
        assertNull(cursor.getString(1));
        assertTrue(cursor.isNull(2));
        cursor.close();
    }

    @Test
    public void databaseOfVersion4WhoseLaterTablesAreCreatedWholeIsUpgraded() {
        Application app = RuntimeEnvironment.getApplication();
        // This older layout also carries a mime column. The upgrade from version 4 passes through
        // more steps than the one from 22.
        writeOldDatabase(4, "create table video ( _id integer primary key autoincrement, code text, title text, mime text )", "old-4");

        // play_histories and channels are created with today's columns, which later steps add again
        Cursor cursor = app.getContentResolver().query(ProviderContract.Video.CONTENT_URI,
                new String[]{"title"}, "code = ?", new String[]{"old-4"}, null);

        // Reaching the row at all shows that each step from version 4 ran without failing on
        // columns that already existed.
        assertTrue(cursor.moveToFirst());
        assertEquals("Kept", cursor.getString(0));
        cursor.close();
    }

    /** Leaves a database of an earlier version, with one "Kept" video under the code, for the provider to upgrade. */
    private static void writeOldDatabase(int version, String createVideo, String code) {
        // Writes to the file named watchme in the app's database directory.
        File file = RuntimeEnvironment.getApplication().getDatabasePath("watchme");
        // The databases directory may not exist yet in a fresh application, and opening a file
        // there would fail without it.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL(createVideo);
        old.execSQL("insert into video (code, title) values (?, ?)", new Object[]{code, "Kept"});
        // setVersion stores SQLite's user_version. An SQLiteOpenHelper compares that number with
        // its own to decide whether to run onUpgrade.
        old.setVersion(version);
        // Closed so that the provider opens the file itself and runs the migration.
        old.close();
    }
}
