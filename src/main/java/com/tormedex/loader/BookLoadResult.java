/*
 * Carries the chapter to open; a null catelog marks a failed load.
 */
package com.tormedex.loader;

import com.tormedex.database.bean.CatelogInfo;

/**
 * BookLoader 的结果：要打开的章节
 */
public class BookLoadResult {

    public CatelogInfo catelog;

    public boolean isSuccess() {
        return catelog != null;
    }
}
