/*
 * Checks TaskInfo in two forms. One is a row written with beanToValues into the TaskInfo table and
 * read back with cursorToBean; updateTable runs before the insert so that the table exists. The
 * other is a Parcel round trip. The task has length 6000, with downloadLength set to 3000 directly
 * and then setDownloadLength(1500). The stored copy reports a database progress of 50 and the
 * parcelled copy a progress of 25, matching 3000 and 1500 out of 6000.
 */
package com.tormedex.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;

import com.iss.db.IssDBFactory;
import com.tormedex.database.bean.TaskInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TaskInfoTest {

    @Test
    public void savedToItsTableAndParcelledWithProgress() {
        TaskInfo task = new TaskInfo("http://x/b01.zip", "/sdcard/b01.zip");
        task.setFileLength(6000);
        task.downloadLength = 3000;
        task.etag = "e1";
        task.setDownloadLength(1500);

        IssDBFactory.getInstance().updateTable(TaskInfo.class);
        SQLiteDatabase db = IssDBFactory.getInstance().getDatabase();
        db.insert("TaskInfo", null, task.beanToValues());
        // The row is found through the mSavePath column, which holds the save path given as the
        // second constructor argument.
        Cursor cursor = db.query("TaskInfo", null, "mSavePath=?", new String[]{"/sdcard/b01.zip"}, null, null, null);
        assertTrue(cursor.moveToFirst());
        TaskInfo stored = new TaskInfo().cursorToBean(cursor);
        cursor.close();
        assertEquals(task, stored);
        assertEquals("http://x/b01.zip", stored.getSourceUrl());
        assertEquals("e1", stored.etag);
        assertEquals(50, stored.getMyDataBaseDownloadProgress());

        Parcel parcel = Parcel.obtain();
        task.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        TaskInfo copy = TaskInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("http://x/b01.zip", copy.getSourceUrl());
        assertEquals(25, copy.getDownloadProgress());
        assertEquals(3, (int) copy.getState());
    }
}
