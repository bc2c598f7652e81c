package ui;

import com.tormedex.bean.CouponBean;

/**
 * 选择优惠券页
 */
public interface CouponUI {

    /**
     * @param coupon 选中的券；null为不使用优惠券
     */
    void selectCoupon(CouponBean coupon);
}
