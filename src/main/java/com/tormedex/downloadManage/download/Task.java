package com.tormedex.downloadManage.download;

/**
 * 下载任务: a TaskInfo keeps the task it is attached to (TaskInfo.setAttachTask).
 */
public class Task {
}
