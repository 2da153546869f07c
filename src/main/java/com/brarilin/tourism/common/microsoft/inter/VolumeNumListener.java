/*
 * Single callback that receives a volume level as an int.
 */
package com.brarilin.tourism.common.microsoft.inter;

public interface VolumeNumListener {

    void onVolume(int v);
}
