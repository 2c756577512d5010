/*
 * Reuses the knowledge-order invoicing list for another order category by changing only the order
 * type and the category code, which the parent sends with its requests and to the billing screen.
 */
package cn.calsato.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 会员产品订单
 */
public class InvoicingMemberOrderFragment extends InvoicingKnowledgeOrderFragment{

    /*-------------------------------override方法区域--------------------------------------*/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before super.onCreateView, ahead of the first onResume that sends the first request.
        mOrderType=3;
        mOrderCategary="210909BBN1RFDN9P";
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
