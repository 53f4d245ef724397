/*
 * Routes the result of a QR scan handed over by the proxy activity's callback. When op is 200 it
 * opens the book search with the scanned text as an "isbn" extra, when op is 201 it opens
 * charge-code input, and any other op shows a failure toast.
 */
package com.seldalix.tongchengyixue.Coach;

import android.content.Intent;

import cn.bertsir.zbar.wrapper.ProxyActivity;

import com.blankj.utilcode.util.ToastUtils;

public class QRScanResultActivity extends ProxyActivity {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestory() {
        super.onDestory();
    }

    @Override
    public void onHandleQRScanMessage(int op, String result) {
        if(op == 200){
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            // SearchActivity reads this extra in getData, puts it in the search box and sends it
            // as the isbn filter.
            intent.putExtra("isbn", result);
            getActivity().startActivity(intent);
        }else if(op == 201){
            startChargeCodeInputActivity();
        }else{
            ToastUtils.showShort("获取二维码失败");
        }
    }

    private void startChargeCodeInputActivity() {
        ChargeCodeInputActivity.startActivity(getActivity());
    }
}
