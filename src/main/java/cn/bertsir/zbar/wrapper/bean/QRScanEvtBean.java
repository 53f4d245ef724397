package cn.bertsir.zbar.wrapper.bean;

import cn.bertsir.zbar.wrapper.ProxyActivity;

/**
 * Posted when a scan starts: who gets its result.
 */
public class QRScanEvtBean {
    public final ProxyActivity proxy;

    public QRScanEvtBean(ProxyActivity proxy) {
        this.proxy = proxy;
    }
}
