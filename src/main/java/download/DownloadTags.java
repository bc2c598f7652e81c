package download;

/**
 * 下载标签: TaskInfo keeps a list of tags with its task.
 */
public class DownloadTags {

    /**
     * Has no fields or methods, so an instance carries no data.
     */
    public static class Tag {
    }
}
