/*
 * Declares the presenter side of batch chapter ordering, from reading the launch intent through
 * reporting to confirming a chapter count or cancelling.
 */
package app.reader.presenter;

/**
 * 批量订阅P层接口
 */
public interface LotOrderContract {

    void readIntent();

    void showOrderInfo();

    void loadStatSource();

    void reportOrderConfirm();

    void reportOrderClick(String eid);

    void confirmOrder(int chapterNum);

    void cancelOrder();
}
