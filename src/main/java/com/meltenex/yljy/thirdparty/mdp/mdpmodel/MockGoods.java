/*
 * Builds a one-item goods list for a bill entry. Quantity and received quantity are 1, damage and
 * loss are 0, and the unit is fixed to 车.
 */
package com.meltenex.yljy.thirdparty.mdp.mdpmodel;

import com.beltara.mdp.model.Goods;

import java.util.ArrayList;
import java.util.List;

public class MockGoods {
public static List<Goods> init(String goodName, int no){
    Goods goods=new Goods();
    new Goods();
    goods.setItemNo(no);
    goods.setGoodsName(goodName);
    goods.setQuantity(1);
    goods.setReceivedQuantity(1);
    goods.setDamageQuantity(0);
    goods.setLostQuantity(0);
    goods.setUnit("车");
    List<Goods> goodsList=new ArrayList<Goods>();
    goodsList.add(goods);
    return goodsList;
}



}
