// Stand-in for the Youdao question-search OCR SDK (com.youdao.ocr.question), a recognition service that can't be had here.
package com.youdao.ocr.question;

public interface OCRListener {
    void onError(OcrErrorCode errorCode);

    /** The questions found, as JSON {"questions":[...]}. */
    void onResult(String json);
}
