package com.tormedex.view;

/**
 * Page states.
 */
public class PageView {

    /**
     * The state a page or list shows: loading, no content, or a failed load.
     */
    public enum PageState {
        /**
         * Ordinals follow this order, so reordering changes ordinal() and compareTo results.
         */
        Loading, Empty, Fail
    }
}
