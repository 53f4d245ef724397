// Stand-in for the Youdao question-search OCR SDK (com.youdao.ocr.question), a recognition service that can't be had here.
package com.youdao.ocr.question;

/** Settings of a search: how long to wait for the answer, in milliseconds. */
public class OCRParameters {
    final int timeout;

    private OCRParameters(int timeout) {
        this.timeout = timeout;
    }

    public static class Builder {
        private int timeout = 30000;

        public Builder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        /** The app registered with the service; nothing is registered here. */
        public Builder packageName(String packageName) {
            return this;
        }

        public OCRParameters build() {
            return new OCRParameters(timeout);
        }
    }
}
