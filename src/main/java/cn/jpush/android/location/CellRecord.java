/*
 * Holds one cell's ids, coordinates and source tag and renders them through the format template.
 * toJsonArray and CellInfoCollector parse that text as a JSON object, so the template's output
 * must be valid JSON.
 */
package cn.jpush.android.location;

import cn.jpush.android.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CellRecord {

  public int cellId;

  public int lac;

  public double longitude;

  public double latitude;

  public int mnc;

  public int mcc;

  public String source;

  public final int getCellId() {
    return this.cellId;
  }

  public final void setCellId(int i) {
    this.cellId = i;
  }

  public final void setSource(String str) {
    this.source = str;
  }

  /**
   * Returns null rather than throwing when the formatted text is not valid JSON.
   */
  public final JSONArray toJsonArray() {
    JSONArray array = new JSONArray();
    try {
      array.put(new JSONObject(toString()));
      return array;
    } catch (JSONException e) {
      CellRecord.class.getSimpleName();
      e.getMessage();
      Logger.error();
      return null;
    }
  }

  public final void setMcc(int i) {
    this.mcc = i;
  }

  public final void setMnc(int i2) {
    this.mnc = i2;
  }

  public final void setLac(int i) {
    this.lac = i;
  }

  @Override
  public String toString() {
    try {
      // Arguments go in the order cellId, mcc, lac, mnc, source, latitude, longitude. Any
      // formatting error gives an empty string, which later JSON parsing rejects.
      return String.format(format, this.cellId, this.mcc, this.lac, this.mnc, this.source, latitude, longitude);
    } catch (Exception e) {
      return "";
    }
  }

  public static final String format = decode("");

  // Strings are XOR-encoded with a rotating five-value key.
  private static String decode(String s) {
    char[] cs = s.toCharArray();
    int[] key = {90, 72, 38, 14, 109};
    int i = 0;
    do {
      cs[i] = (char) (cs[i] ^ key[i % 5]);
      i++;
    } while (i < cs.length);
    return new String(cs).intern();
  }

}
