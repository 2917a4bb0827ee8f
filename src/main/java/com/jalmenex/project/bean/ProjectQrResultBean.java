/*
 * Wraps the QR reply in a nested QrInfo that keeps two strings, image and content, each stored and
 * returned as given.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * The project's invitation QR code: the address of its image and the text it holds.
 */
public class ProjectQrResultBean extends CommonResultBean {
    private QrInfo result;

    public QrInfo getResult() {
        return result;
    }

    public void setResult(QrInfo result) {
        this.result = result;
    }

    /**
     * Static nested, so a QrInfo can be created without an outer bean; result stays null until
     * setResult is called.
     */
    public static class QrInfo implements Serializable {
        private String image;
        private String content;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
