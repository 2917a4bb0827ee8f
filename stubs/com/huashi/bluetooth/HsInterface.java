/* Stand-in for the huashi Bluetooth ID card reader SDK's callback (not served by the registry). */
package com.huashi.bluetooth;

import android.bluetooth.BluetoothDevice;

import java.util.List;
import java.util.Map;

public interface HsInterface {
    /** Found devices: "bind" holds the paired ones, "notBind" the others. */
    void reslut2Devices(Map<String, List<BluetoothDevice>> devicesMap);
}
