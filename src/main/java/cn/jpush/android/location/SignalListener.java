/*
 * Forwards phone-state callbacks to its CellInfoCollector and keeps only the signal strength,
 * through setLac.
 */
package cn.jpush.android.location;

import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;

public final class SignalListener extends PhoneStateListener {

  public final CellInfoCollector owner;

  public SignalListener(CellInfoCollector cellInfoCollector) {
    this.owner = cellInfoCollector;
  }

  @Override
  public final void onCellLocationChanged(CellLocation cellLocation) {
  }

  @Override
  public final void onSignalStrengthChanged(int i) {
    // The int is the GSM signal strength in ASU, which collectCellInfo later converts.
    CellInfoCollector.setLac(this.owner, i);
  }
}
