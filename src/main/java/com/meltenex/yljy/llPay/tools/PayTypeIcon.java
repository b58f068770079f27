/*
 * Maps a PayBill bill type code to its mipmap icon id by comparing it against the PayBill
 * constants; codes 0 to 5 each have their own icon.
 */
package com.meltenex.yljy.llPay.tools;

import com.meltenex.yljy.R;
import com.meltenex.yljy.llPay.model.PayBill;

/**
 * @category 支付类型图标
 */
public class PayTypeIcon {

    public static int getTypeIcon(int type){
        if(type == PayBill.PAY_BILL_TYPE_CHONGZHI){
            return R.mipmap.icon_zd_cz;
        }else if(type == PayBill.PAY_BILL_TYPE_TIXIAN){
            return R.mipmap.icon_zd_tx;
        }else if(type == PayBill.PAY_BILL_TYPE_ZHIYUYUNFEI){
            return R.mipmap.icon_zd_zfyf;
        }else if(type == PayBill.PAY_BILL_TYPE_SHOUDAOYUNFEI){
            return R.mipmap.icon_zd_sdyf;
        }else if(type == PayBill.PAY_BILL_TYPE_GPS){
            return R.mipmap.icon_zd_gps;
        }else if(type == PayBill.PAY_BILL_TYPE_FADADAIJIAO){
            return R.mipmap.icon_zd_fddj;
        }
        // Any other code, including 6 and 7, returns 0 instead of an icon id.
        return 0;
    }
}
