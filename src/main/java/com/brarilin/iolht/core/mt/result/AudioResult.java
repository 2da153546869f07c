package com.brarilin.iolht.core.mt.result;

import java.util.ArrayList;

/**
 * Audio translation result; each AudioMt entry pairs the source text with its translation and an
 * audio file path.
 */
public class AudioResult extends MtResult{
    public ArrayList<AudioMt> mtResults;
    public static class AudioMt{
       public String srcText;
       public String transText;
       public String audioFilePath;
       public String resultId;

    }

}
