// Stand-in for the Youdao question-search OCR SDK (com.youdao.ocr.question), a recognition service that can't be had here.
package com.youdao.ocr.question;

public enum OcrErrorCode {
    /** The photo matched no question. */
    NO_RESULT(0),
    /** The service could not be reached or refused the request. */
    REQUEST_FAILED(1);

    private final int code;

    OcrErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
