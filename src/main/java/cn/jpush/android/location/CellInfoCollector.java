/*
 * Gathers the device's serving and neighbouring mobile cell data from TelephonyManager and turns
 * it into JSON. The constructor registers a SignalListener, which feeds the latest signal reading
 * back into lastLac. collectCellInfo then reads the current cell location, fills the shared
 * instance fields (cid, lac, mcc, mnc, CDMA ids and coordinates, operator and network text) and
 * builds one JSON object per cell. For CDMA phones that result is replaced by a single CellRecord
 * from buildCdmaRecord, and each such record is also appended to cells. All public fields are
 * shared state, so each read method overwrites what earlier calls left.
 */
package cn.jpush.android.location;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import cn.jpush.android.util.ContextUtils;
import cn.jpush.android.util.Logger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CellInfoCollector {

  /**
   * Stays null when the constructor's permission check fails.
   */
  public PhoneStateListener listener;

  /**
   * Stays null when the constructor's permission check fails; the reads below then throw inside
   * their try blocks.
   */
  public TelephonyManager telephony;

  /**
   * Text form of the last CDMA CellRecord, set by buildCdmaRecord and by the direct CDMA branch of
   * collectCellInfo.
   */
  public String lastResult;

  /**
   * Holds the latest value that SignalListener.onSignalStrengthChanged passes to setLac;
   * getNeighborCellIds puts it beside the serving cid as that cell's signal reading.
   */
  public int lastLac = 0;

  public final int getStationId() {
    return this.stationId;
  }

  public int stationId = 0;

  public int cid = 0;

  public double longitude = 0.0;

  public double latitude = 0.0;

  public boolean isCdma = false;

  public boolean isGsm = false;

  public int mcc = 0;

  public int lac = 0;

  public int mnc = 0;

  public int networkId = 0;

  public int systemId = 0;

  public String operatorName = "";

  public String deviceInfo = "";

  public String networkType = "";

  public Context context = null;

  /**
   * Each CDMA record built here is appended, and nothing in this class removes entries.
   */
  public ArrayList<CellRecord> cells = new ArrayList<>();

  public CellInfoCollector(Context context) {
    this.context = context;
    // Without this permission the constructor returns early, leaving telephony and listener null.
    if (!ContextUtils.hasPermission(context, strings[0])) {
      return;
    }

    try {
      this.listener = new SignalListener(this);
      this.telephony = (TelephonyManager) context.getSystemService(strings[1]);
      // 18 is LISTEN_CELL_LOCATION (16) plus LISTEN_SIGNAL_STRENGTH (2), so the listener receives
      // both location changes and signal updates.
      this.telephony.listen(this.listener, 18);
    } catch (Exception e) {
      Logger.severe();
    }

  }

  /**
   * Static hook for SignalListener; it stores the value and returns it unchanged.
   */
  public static int setLac(CellInfoCollector cellInfoCollector, int i) {
    cellInfoCollector.lastLac = i;
    return i;
  }

  /**
   * Takes everything after the first three characters of an operator code, e.g. "46001" gives 1
   * and "310260" gives 260. A code longer than six characters, a non-numeric tail or null gives
   * -1.
   */
  public static int parseMnc(String str) {
    int i = -1;
    try {
      if (str.length() <= 6) {
        i = Integer.parseInt(str.substring(3, str.length()));
      }
    } catch (Exception ignored) {
      Logger.trace();
    }

    return i;
  }

  /**
   * Returns the text form of a new CDMA record, or null when the permission is missing (with a
   * context set), the phone type is not 2 (CDMA), the location is not a CdmaCellLocation or any
   * step throws. mcc and mnc are refreshed only for five-character operator codes.
   */
  private String buildCdmaRecord() {
    if (this.context != null && !ContextUtils.hasPermission(this.context, strings[0])) {
      return null;
    }

    try {
      CellLocation cellLocation = this.telephony.getCellLocation();
      String networkOperator = this.telephony.getNetworkOperator();
      if (networkOperator.length() == 5) {
        this.mcc = Integer.parseInt(networkOperator.substring(0, 3));
        this.mnc = parseMnc(networkOperator);
      }
      if (this.telephony.getPhoneType() != 2 || !(cellLocation instanceof CdmaCellLocation) || cellLocation == null) {
        return null;
      }
      CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
      // CDMA coordinates come in quarter arc-seconds, 14400 per degree; e.g. 576000 / 14400 gives
      // 40.0 degrees.
      this.latitude = ((double) cdmaCellLocation.getBaseStationLatitude()) / 14400.0d;
      this.longitude = ((double) cdmaCellLocation.getBaseStationLongitude()) / 14400.0d;
      // systemId comes from the operator code's tail, not from the cell location, and is stored as
      // the record's mnc; networkId goes into its lac slot.
      this.systemId = parseMnc(networkOperator);
      this.stationId = cdmaCellLocation.getBaseStationId();
      this.networkId = cdmaCellLocation.getNetworkId();
      new StringBuilder().append(this.systemId);
      Logger.debug();
      new StringBuilder().append(this.stationId);
      Logger.debug();
      new StringBuilder().append(this.networkId);
      Logger.debug();
      CellRecord cellRecord = new CellRecord();
      cellRecord.setCellId(this.stationId);
      cellRecord.setLac(this.networkId);
      cellRecord.setMnc(this.systemId);
      // An operator code shorter than three characters throws here, which lands in the catch and
      // yields null.
      cellRecord.setMcc(Integer.parseInt(networkOperator.substring(0, 3)));
      cellRecord.setSource(strings[2]);
      cells.add(cellRecord);
      new StringBuilder().append(cellRecord.getCellId());
      Logger.info();
      this.lastResult = cellRecord.toString();
      return this.lastResult;
    } catch (Exception ignored) {

    }
    return null;
  }

  /**
   * Runs the same steps as buildCdmaRecord but returns the record as a one-element JSON array. It
   * also appends to cells, and any failure is printed and yields null.
   */
  public final JSONArray toJsonArray() {
    if (this.context != null && !ContextUtils.hasPermission(this.context, strings[0])) {
      return null;
    }
    try {

      CellLocation location = this.telephony.getCellLocation();
      String networkOperator = this.telephony.getNetworkOperator();
      if (networkOperator.length() == 5) {
        this.mcc = Integer.parseInt(networkOperator.substring(0, 3));
        this.mnc = parseMnc(networkOperator);
      }
      if (this.telephony.getPhoneType() != 2 || !(location instanceof CdmaCellLocation) || location == null) {
        return null;
      }
      CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) location;
      this.latitude = ((double) cdmaCellLocation.getBaseStationLatitude()) / 14400.0d;
      this.longitude = ((double) cdmaCellLocation.getBaseStationLongitude()) / 14400.0d;
      this.systemId = parseMnc(networkOperator);
      this.stationId = cdmaCellLocation.getBaseStationId();
      this.networkId = cdmaCellLocation.getNetworkId();
      new StringBuilder().append(this.systemId);
      Logger.debug();
      new StringBuilder().append(this.stationId);
      Logger.debug();
      new StringBuilder().append(this.networkId);
      Logger.debug();
      CellRecord cellRecord = new CellRecord();
      cellRecord.setCellId(this.stationId);
      cellRecord.setLac(this.networkId);
      cellRecord.setMnc(this.systemId);
      cellRecord.setMcc(Integer.parseInt(networkOperator.substring(0, 3)));
      cellRecord.setSource(strings[2]);
      cells.add(cellRecord);
      return cellRecord.toJsonArray();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Returns null only when no cell location can be read. Otherwise it returns an array even when
   * the permission is missing, and then the entries carry the zeroed fields set below.
   */
  public final JSONArray collectCellInfo() {
    CellLocation location = null;
    CellLocation cellLocation;

    try {
      cellLocation = this.telephony.getCellLocation();
    } catch (Exception ignored) {
      Logger.trace();
      cellLocation = null;
    }

    if (cellLocation == null) {
      Logger.log(strings[17], strings[22]);
      return null;
    }

    // Reset on each call so a previous call's values are not reported again; latitude, longitude
    // and the CDMA ids keep earlier values until they are overwritten.
    this.isGsm = false;
    this.isCdma = false;
    this.cid = 0;
    this.lac = 0;
    this.mcc = 0;
    this.mnc = 0;
    this.networkType = "";
    this.deviceInfo = "";
    this.operatorName = "";
    if (this.context != null && !ContextUtils.hasPermission(this.context, strings[0])) {
      Logger.warn();
    } else {

      try {
        location = this.telephony.getCellLocation();
      } catch (Exception e) {
        Logger.trace();
      }

      if (location == null) {
        Logger.verbose();
      } else {
        this.operatorName = this.telephony.getNetworkOperatorName();
        this.networkType = ContextUtils.getNetworkTypeName(this.telephony.getNetworkType());
        this.deviceInfo = ContextUtils.getDeviceInfo(this.context);
        new StringBuilder(strings[24]).append(this.networkType).append(strings[19]).append(this.operatorName)
            .append(strings[6]).append(this.deviceInfo);
        Logger.verbose();
        int phoneType = 0;
        try {
          phoneType = this.telephony.getPhoneType();
          // cid, lac and isGsm are filled only for GSM locations; otherwise cid stays 0 and
          // getNeighborCellIds returns an empty array.
          if (location instanceof GsmCellLocation) {
            this.isGsm = true;
            GsmCellLocation gsmCellLocation = (GsmCellLocation) location;
            this.cid = gsmCellLocation.getCid();
            this.lac = gsmCellLocation.getLac();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

        try {
          String networkOperator = this.telephony.getNetworkOperator();
          // Here any code longer than three characters is split, e.g. "310260" gives mcc 310 and
          // mnc 260.
          if (networkOperator.length() > 3) {
            this.mcc = Integer.parseInt(networkOperator.substring(0, 3));
            this.mnc = parseMnc(networkOperator);
          }

          // 2 is PHONE_TYPE_CDMA. isCdma is set only after either branch finishes; an exception
          // inside them leaves it false.
          if (phoneType == 2) {
            if (location instanceof CdmaCellLocation) {
              CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) location;
              this.latitude = ((double) cdmaCellLocation.getBaseStationLatitude()) / 14400.0d;
              this.longitude = ((double) cdmaCellLocation.getBaseStationLongitude()) / 14400.0d;
              this.systemId = parseMnc(networkOperator);
              this.stationId = cdmaCellLocation.getBaseStationId();
              this.networkId = cdmaCellLocation.getNetworkId();
              new StringBuilder(strings[11]).append(this.systemId).append(strings[21]).append(this.stationId)
                  .append(strings[12]).append(this.networkId);
              Logger.debug();
              CellRecord cellRecord = new CellRecord();
              cellRecord.setCellId(this.stationId);
              cellRecord.setLac(this.networkId);
              cellRecord.setMnc(this.systemId);
              if (networkOperator != null && networkOperator.length() >= 3) {
                cellRecord.setMcc(Integer.parseInt(networkOperator.substring(0, 3)));
              }

              cellRecord.setSource(strings[2]);
              cells.add(cellRecord);
              new StringBuilder(strings[20]).append(cellRecord.getCellId());
              Logger.info();
              this.lastResult = cellRecord.toString();
            } else {
              // Other CDMA location classes are read through reflection.
              Class cls = location.getClass();
              // Each getter must exist and return an Integer; otherwise the catch below leaves
              // isCdma false.
              Method stationIdGetter = cls.getMethod(strings[8], new Class[0]);

              Method systemIdGetter = cls.getMethod(strings[25], new Class[0]);
              Method networkIdGetter = cls.getMethod(strings[15], new Class[0]);
              Object[] noArgs = new Object[0];
              this.stationId = (Integer) stationIdGetter.invoke(location, noArgs);
              this.systemId = (Integer) systemIdGetter.invoke(location, noArgs);
              this.networkId = (Integer) networkIdGetter.invoke(location, noArgs);
              Method latitudeGetter = cls.getMethod(strings[10], new Class[0]);
              Method longitudeGetter = cls.getMethod(strings[5], new Class[0]);
              this.latitude = (Integer) latitudeGetter.invoke(location, noArgs);
              this.longitude = (Integer) longitudeGetter.invoke(location, noArgs);
            }
            this.isCdma = true;
          }
        } catch (Exception e) {
          Logger.trace();
        }
      }
    }

    JSONArray array = new JSONArray();

    // The array holds pairs of cell id and signal reading. Fewer than two entries means no usable
    // pair, so a single serving-cell pair with reading -60 is used, which maps to signal 0 below.
    int[] neighborCellIds = getNeighborCellIds();
    long lac = (long) this.lac;
    int mcc = this.mcc;
    int mnc = this.mnc;
    if (neighborCellIds.length < 2) {
      neighborCellIds = new int[]{this.cid, -60};
    }

    // The loop stops once index passes 4, so at most three cells are written: the serving cell and
    // two neighbours.
    for (int index = 0; index < neighborCellIds.length; index += 2) {
      if (index > 4) {
        break;
      }

      int position = neighborCellIds[index + 1];
      // Readings 0 to 31 become 2*x - 113, e.g. 20 gives -73; anything else, including -60, gives
      // 0.
      int signal = (position < 0 || position > 31) ? 0 : (position * 2) - 113;
      try {
        JSONObject object = new JSONObject();
        // Keys come from the strings table. lac, mcc and mnc are the serving cell's values for
        // every entry, neighbours included.
        object.put(strings[23], neighborCellIds[index]);
        object.put(strings[18], lac);
        object.put(strings[7], mcc);
        object.put(strings[9], mnc);
        object.put(strings[16], signal);
        object.put(strings[4], 0);
        object.put(strings[14], this.networkType);
        object.put(strings[3], this.deviceInfo);
        object.put(strings[13], this.operatorName);
        array.put(object);
      } catch (Exception e) {
        e.getMessage();
        Logger.error();
      }
    }
    // For CDMA the per-cell entries are replaced by one object parsed from a freshly built record.
    // If that record is null or not valid JSON, the exception is swallowed and the per-cell array
    // is returned.
    if (this.isCdma) {
      try {
        array = new JSONArray().put(new JSONObject(buildCdmaRecord()));
      } catch (JSONException | NullPointerException ignored) {
      }
    }

    return array;
  }

  /** Asks the radio for a fresh cell location, for the next collectCellInfo(). */
  public final void refresh() {
    CellLocation.requestLocationUpdate();
  }

  /**
   * Returns [servingCid, lastLac, cid1, rssi1, ...], an empty array when cid is 0, and just [cid]
   * when no neighbours are reported. Example: cid 100, lastLac 15 and neighbours (200, rssi 10)
   * and (0, rssi 5) give {100, 15, 200, 10}.
   */
  public final int[] getNeighborCellIds() {
    if (this.cid == 0) {
      return new int[0];
    }
    List<NeighboringCellInfo> neighboringCellInfo = this.telephony.getNeighboringCellInfo();
    if (neighboringCellInfo == null || neighboringCellInfo.size() == 0) {
      return new int[]{this.cid};
    }
    // Sized for every neighbour, then trimmed to the pairs actually kept.
    int[] ids = new int[((neighboringCellInfo.size() * 2) + 2)];
    ids[0] = this.cid;
    ids[1] = this.lastLac;
    int i = 2;
    for (NeighboringCellInfo info : neighboringCellInfo) {
      int neighborCid = info.getCid();
      // Neighbours whose cid is not positive or equals 65535 are skipped.
      if (neighborCid > 0 && neighborCid != 65535) {
        int i2 = i + 1;
        ids[i] = neighborCid;
        i = i2 + 1;
        ids[i2] = info.getRssi();
      }
    }
    int[] result = new int[i];
    System.arraycopy(ids, 0, result, 0, i);
    return result;
  }

  public final boolean isCdma() {
    return this.isCdma;
  }

  public final boolean isGsm() {
    return this.isGsm;
  }

  /**
   * Every branch returns the same constant, whatever isCdma or isGsm hold.
   */
  public final float getSignal() {
    if (this.isCdma) {
      return 1.0653532E9f;
    }
    if (this.isGsm) {
      getNeighborCellIds();
    }
    return 1.0653532E9f;
  }

  /**
   * Text constants decoded once when the class loads and used by index. Index 0 is the permission
   * checked before telephony reads, 1 is the system service name, 2 is the record source, and the
   * rest are log text and JSON keys.
   */
  public static final String[] strings = {
      decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode(""),
      decode("")
  };

  // Strings are XOR-encoded with a rotating five-value key.
  private static String decode(String s) {
    // XOR with the same key undoes itself. Character i uses key[i % 5], so positions 0 and 5 share
    // a key value, and the result is interned so equal constants share one instance.
    char[] cs = s.toCharArray();
    int[] key = {110, 19, 65, 66, 24};
    int i = 0;
    do {
      cs[i] = (char) (cs[i] ^ key[i % 5]);
      i++;
    } while (i < cs.length);
    return new String(cs).intern();
  }
}
