/*
 * Stand-in for the huashi Bluetooth ID card reader SDK (com.huashi.bluetooth.HSBlueApi), which is
 * not served by the registry. A device: it lists the phone's paired Bluetooth devices through the
 * platform adapter, but there is no reader to talk to, so connecting and reading report failure
 * (non-zero), as the SDK does when no reader answers.
 */
package com.huashi.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HSBlueApi {
    private final Context context;
    private final String filepath;
    private HsInterface mInterface;
    private boolean initialised;

    public HSBlueApi(Context context, String filepath) {
        this.context = context;
        this.filepath = filepath;
    }

    public int init() {
        initialised = true;
        return 0;
    }

    public int unInit() {
        initialised = false;
        return 0;
    }

    public void setmInterface(HsInterface mInterface) {
        this.mInterface = mInterface;
    }

    /** Reports the paired devices as "bind" and none as "notBind". */
    public void scanf() {
        Map<String, List<BluetoothDevice>> found = new HashMap<>();
        List<BluetoothDevice> bound = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (initialised && adapter != null) {
            try {
                bound.addAll(adapter.getBondedDevices());
            } catch (SecurityException noPermission) {
                // without the Bluetooth permission no device is listed
            }
        }
        found.put("bind", bound);
        found.put("notBind", new ArrayList<BluetoothDevice>());
        if (mInterface != null) {
            mInterface.reslut2Devices(found);
        }
    }

    public int connect(String address) {
        return -1;
    }

    public int aut() {
        return -1;
    }

    public int Authenticate(int timeout) {
        return -1;
    }

    public String Get_SAM(int timeout) {
        return "";
    }

    public int Read_Card(IDCardInfo info, int timeout) {
        return -1;
    }

    public int Unpack(String path, byte[] wltdata) {
        return wltdata == null ? -1 : -2;
    }
}
