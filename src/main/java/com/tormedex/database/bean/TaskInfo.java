/*
 * Describes one file download task: its source URL, save path, length, state and how much has
 * arrived. The object is stored as a table row through its @TableColumn fields with cursorToBean
 * and beanToValues, and is passed between Android components as a Parcelable. Live progress is
 * kept in AtomicInteger counters that several threads can read and set without locking. The stored
 * downloadLength is a separate plain field, and each of the two feeds its own progress method.
 * equals and hashCode depend on the save path alone.
 */
package com.tormedex.database.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.tormedex.downloadManage.download.Task;
import com.tormedex.lib.utils.StringUtil;
import com.tormedex.utils.FileUtils;
import com.iss.bean.BaseBean;
import com.iss.db.IssDBFactory;
import com.iss.db.TableColumn;
import com.iss.db.TableColumn.Types;

import download.DownloadTags;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 图书缓存模块 任务实体Bean
 */


public class TaskInfo extends BaseBean<TaskInfo> implements Parcelable {

    /**
     * Scales a downloaded/total ratio to a whole percentage in the progress methods.
     */
    private static final int NUM_100 = 100;
    private ArrayList<DownloadTags.Tag> mTag;

    @Override
    public TaskInfo parseJSON(JSONObject jsonObject) {
        return null;
    }


    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public TaskInfo cursorToBean(Cursor cursor) {
        // On Android, getColumnIndex returns -1 for an absent column, and reading index -1 throws
        // IllegalStateException. The catch then calls IssDBFactory's updateTable for this class,
        // ignores any failure of that call, and returns the bean with only the fields read before
        // the error.
        try {
            mSavePath = cursor.getString(cursor.getColumnIndex("mSavePath"));
            mSourceUrl = cursor.getString(cursor.getColumnIndex("mSourceUrl"));
            mFileLength = cursor.getInt(cursor.getColumnIndex("mFileLength"));
            lastmodify = cursor.getString(cursor.getColumnIndex("lastmodify"));
            etag = cursor.getString(cursor.getColumnIndex("etag"));
            mState = cursor.getInt(cursor.getColumnIndex("mState"));
            // Fills only the plain downloadLength field, not the mDownloadLength counter, so
            // getDownloadLength is unaffected; getMyDataBaseDownloadProgress reads this stored
            // value.
            downloadLength = cursor.getInt(cursor.getColumnIndex("downloadLength"));
        } catch (IllegalStateException e) {
            try {
                IssDBFactory.getInstance().updateTable(getClass());
            } catch (Exception e2) {

            }
        }
        return this;
    }

    @Override
    public ContentValues beanToValues() {
        // Writes the same seven columns that cursorToBean reads; the live counters, the tags and
        // the attached task are not stored.
        ContentValues contentValues = new ContentValues();

        putContentValue(contentValues, "mSavePath", mSavePath);
        putContentValue(contentValues, "mSourceUrl", mSourceUrl);
        putContentValue(contentValues, "mFileLength", mFileLength);
        putContentValue(contentValues, "mState", mState);
        putContentValue(contentValues, "downloadLength", downloadLength);
        putContentValue(contentValues, "lastmodify", lastmodify);
        putContentValue(contentValues, "etag", etag);

        return contentValues;
    }


    private AtomicInteger mDownloadSpeed = new AtomicInteger(0);
    private AtomicInteger mDownloadLength = new AtomicInteger(0);
    @TableColumn(type = Types.TEXT, isIndex = true)
    public String mSavePath;
    @TableColumn(type = Types.TEXT)
    public String mSourceUrl;
    @TableColumn(type = Types.TEXT)
    public int mFileLength;
    @TableColumn(type = Types.TEXT)
    public int mState;
    /**
     * A Boolean so that null can mean unknown; resumeBrokenTransferSupported and writeToParcel
     * both treat null as false.
     */
    private Boolean mIsResumeBrokenTransferSupported;

    private Task mAttachTask;
    @TableColumn(type = Types.TEXT)
    public String etag;

    @TableColumn(type = Types.TEXT)
    public String lastmodify;

    @TableColumn(type = Types.TEXT)
    public int downloadLength;


    public TaskInfo() {

    }


    /**
     * Reads the values in exactly the order writeToParcel writes them: path, URL, length, state, a
     * one-element boolean array, speed and length. etag, lastmodify, downloadLength, tags and the
     * attached task are not carried, and a null resume flag arrives as false.
     */
    protected TaskInfo(Parcel in) {
        mSavePath = in.readString();
        mSourceUrl = in.readString();
        mFileLength = in.readInt();
        mState = in.readInt();
        boolean[] b = new boolean[1];
        in.readBooleanArray(b);
        mIsResumeBrokenTransferSupported = b[0];
        mDownloadSpeed.set(in.readInt());
        mDownloadLength.set(in.readInt());
    }


    public TaskInfo(String sourceUrl, String localPath, Boolean isResumeBrokenTransferSupported) {
        mSourceUrl = sourceUrl;
        mSavePath = localPath;
        mIsResumeBrokenTransferSupported = isResumeBrokenTransferSupported;
    }

    public TaskInfo(String sourceUrl, String localPath) {
        // Leaves resume support null, meaning unknown.
        this(sourceUrl, localPath, null);
    }

    /**
     * 从临时文件或已保存文件读取已下载长度
     */
    private void loadDownloadLength() {
        // Prefers the ".tmp" file: for save path "a.txt" it checks "a.txt.tmp" first, then
        // "a.txt". If neither file exists the counter keeps its value; a size found on disk is
        // cast to int.
        if (FileUtils.exists(buildTmpPath())) {
            mDownloadLength.set((int) FileUtils.getFileSize(buildTmpPath()));
        } else if (FileUtils.exists(mSavePath)) {
            mDownloadLength.set((int) FileUtils.getFileSize(mSavePath));
        }
    }

    public ArrayList<DownloadTags.Tag> getTag() {
        return mTag;
    }

    public void setTag(ArrayList<DownloadTags.Tag> mTag) {
        this.mTag = mTag;
    }

    public final String getSavePath() {
        return mSavePath;
    }

    public void setSavePath(String mSavePath) {
        this.mSavePath = mSavePath;
        // Changing the path reloads the counter from disk, so pointing a task at a partly
        // downloaded file starts the counter at that file's size.
        loadDownloadLength();
    }

    public final String getSourceUrl() {
        return mSourceUrl;
    }

    public void setSourceUrl(String mSourceUrl) {
        this.mSourceUrl = mSourceUrl;
    }

    public Integer getFileLength() {
        return mFileLength;
    }

    /**
     * Takes an Integer but stores an int, so a null argument throws NullPointerException on
     * unboxing.
     */
    public void setFileLength(Integer mFileLength) {
        this.mFileLength = mFileLength;
    }

    public Integer getState() {
        return mState;
    }

    public void setState(Integer mState) {
        this.mState = mState;
    }

    public Boolean getIsResumeBrokenTransferSupported() {
        return mIsResumeBrokenTransferSupported;
    }

    public void setIsResumeBrokenTransferSupported(Boolean isResumeBrokenTransferSupported) {
        mIsResumeBrokenTransferSupported = isResumeBrokenTransferSupported;
    }

    public boolean resumeBrokenTransferSupported() {
        return mIsResumeBrokenTransferSupported != null && mIsResumeBrokenTransferSupported;
    }

    public int getDownloadLength() {
        return mDownloadLength.get();
    }

    public void setDownloadLength(int downloadLength) {
        this.mDownloadLength.set(downloadLength);
    }

    public int getDownloadSpeed() {
        return mDownloadSpeed.get();
    }

    public void setDownloadSpeed(int downloadSpeed) {
        this.mDownloadSpeed.set(downloadSpeed);
    }


    public void setAttachTask(Task task) {
        mAttachTask = task;
    }

    public Task getAttachTask() {
        return mAttachTask;
    }


    /**
     * 获取下载进度
     */
    public int getDownloadProgress() {
        // The multiply is done in long so that length times 100 cannot overflow int for files
        // above about 21 MB. A zero file length gives 0 instead of dividing by zero; 512 bytes of
        // 2048 gives 51200 / 2048 = 25.
        return mFileLength == 0 ? 0 : (int) (((long) mDownloadLength.get() * NUM_100) / mFileLength);
    }

    /**
     * 获取数据库下载进度
     */
    public int getMyDataBaseDownloadProgress() {
        // Same formula, but on the stored downloadLength field that cursorToBean fills, not on the
        // live counter.
        return mFileLength == 0 ? 0 : (int) (((long) downloadLength * NUM_100) / mFileLength);
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        // Tasks of the same class are equal when StringUtil.isEqual matches their save paths;
        // hashCode uses the same path (0 for null), so the two stay consistent.
        if (null != obj && getClass() == obj.getClass()) {
            result = StringUtil.isEqual(mSavePath, ((TaskInfo) obj).getSavePath());
        }
        return result;
    }

    @Override
    public int hashCode() {
        return mSavePath != null ? mSavePath.hashCode() : 0;
    }


    public String buildTmpPath() {
        return mSavePath + ".tmp";
    }

    public static final Parcelable.Creator<TaskInfo> CREATOR = new Parcelable.Creator<TaskInfo>() {

        public TaskInfo createFromParcel(Parcel source) {
            return new TaskInfo(source);
        }

        public TaskInfo[] newArray(int size) {
            return new TaskInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mSavePath);
        dest.writeString(mSourceUrl);
        dest.writeInt(mFileLength);
        // A state of 0 is written as 3, so a task that was unparcelled from one with state 0 reads
        // state 3.
        dest.writeInt(mState == 0 ? 3 : mState);
        // Written as a one-element array because the Parcel constructor reads it back with
        // readBooleanArray.
        dest.writeBooleanArray(new boolean[]{resumeBrokenTransferSupported()});
        dest.writeInt(mDownloadSpeed.get());
        dest.writeInt(mDownloadLength.get());
    }
}
