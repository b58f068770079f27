/*
 * Fills an Identity object. The enterprise code, app identity and app key come from Constant, and
 * only driverIdentity is taken from the arguments.
 */
package com.meltenex.yljy.thirdparty.mdp.mdpmodel;

import com.beltara.mdp.model.Identity;
import com.meltenex.yljy.base.common.Constant;

public class MockIdentity {
     public static Identity init(String enterpriseCode,String appIdentity,String appKey,String phoneNumber,String driverIdentity ){
         Identity identity=new Identity();
         identity.setEnterpriseCode(Constant.ENTERPRISECODE);
         identity.setAppIdentity(Constant.MDPAPPID);
         identity.setAppKey(Constant.MDPAPPkey);
         identity.setDriverIdentity(driverIdentity);
         return identity;
     }
}
