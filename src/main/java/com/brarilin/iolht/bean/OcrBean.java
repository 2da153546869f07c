/*
 * Describes one recognized text line: its lineNum, the words read, their translation in transtext,
 * and its outline as a list of integer x,y vertices in the nested type.
 */
package com.brarilin.iolht.bean;

import java.util.List;

public class OcrBean {
    /**
     * Primitive int, so a line number that was never set reads 0.
     */
    public int lineNum;
    public String transtext;
    /**
     * Nothing here fixes the count or order of the vertices, so callers must not assume four
     * corners.
     */
    public List<VerticesBean> vertices;
    public String words;

    public int getLineNum() {
        return this.lineNum;
    }

    public String getTranstext() {
        return this.transtext;
    }

    public List<VerticesBean> getVertices() {
        return this.vertices;
    }

    public String getWords() {
        return this.words;
    }

    public void setLineNum(int lineNum) {
        this.lineNum = lineNum;
    }

    public void setTranstext(String transtext) {
        this.transtext = transtext;
    }

    public void setVertices(List<VerticesBean> vertices) {
        this.vertices = vertices;
    }

    public void setWords(String words) {
        this.words = words;
    }

    /**
     * Static nested point; x and y default to 0 until set.
     */
    public static class VerticesBean {
        public int x;
        public int y;

        public int getX() {
            return this.x;
        }

        public int getY() {
            return this.y;
        }

        public void setX(int x) {
            this.x = x;
        }

        public void setY(int y) {
            this.y = y;
        }
    }
}
