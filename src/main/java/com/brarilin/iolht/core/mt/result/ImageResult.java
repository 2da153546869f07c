package com.brarilin.iolht.core.mt.result;

import java.util.List;

public class ImageResult extends MtResult {
    public List<ImageMt> mtResults;
    public static class ImageMt{
        public String srcText;
        public String transText;
        /**
         * The polygon vertices for this text region in the picture, in pixel coordinates.
         */
        public List<VerticesBean> coordinates;
    }
    public static class VerticesBean {
        public VerticesBean(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public int x;
        public int y;

    }


}
