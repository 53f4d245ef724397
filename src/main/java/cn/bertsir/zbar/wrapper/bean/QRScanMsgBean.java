package cn.bertsir.zbar.wrapper.bean;

/**
 * A control message for the scanner screen (100 resume, 300 finish, 401/402 loading).
 */
public class QRScanMsgBean {
    public final int op;

    public QRScanMsgBean(int op) {
        this.op = op;
    }
}
