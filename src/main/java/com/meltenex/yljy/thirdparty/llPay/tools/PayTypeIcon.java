/*
 * Maps a PayBill type constant to the mipmap icon for that bill type through a chain of equality
 * checks, returning 0 when the type matches none of the six constants.
 */
package com.meltenex.yljy.thirdparty.llPay.tools;

import com.meltenex.yljy.R;
import com.meltenex.yljy.thirdparty.llPay.model.PayBill;

public class PayTypeIcon {

    /**
     * 获取支付类型图标
     */
    public static int getTypeIcon(int payBillType) {

        // Checks run top to bottom and the first match wins; for example PAY_BILL_TYPE_TIXIAN
        // yields icon_zd_tx, and any unlisted value falls through to 0.
        return payBillType == PayBill.PAY_BILL_TYPE_CHONGZHI ? R.mipmap.icon_zd_cz :
                payBillType == PayBill.PAY_BILL_TYPE_TIXIAN ? R.mipmap.icon_zd_tx :
                        payBillType == PayBill.PAY_BILL_TYPE_ZHIYUYUNFEI ? R.mipmap.icon_zd_zfyf :
                                payBillType == PayBill.PAY_BILL_TYPE_SHOUDAOYUNFEI ? R.mipmap.icon_zd_sdyf :
                                        payBillType == PayBill.PAY_BILL_TYPE_GPS ? R.mipmap.icon_zd_gps :
                                                payBillType == PayBill.PAY_BILL_TYPE_FADADAIJIAO ? R.mipmap.icon_zd_fddj
                                                        : 0;
    }

}
