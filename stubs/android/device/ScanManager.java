// Stand-in for the scanner SDK of Urovo handhelds (a device): the scan head's state and parameters
// are kept in memory; a run plays the scan head by sending the broadcast it is set to.
package android.device;

import android.device.scanner.configuration.Triggering;

import java.util.HashMap;
import java.util.Map;

public class ScanManager {

    private boolean mScannerOn;
    private boolean mDecoding;
    private int mOutputMode;
    private Triggering mTriggerMode;
    private boolean mTriggerLocked = true;
    private final Map<Integer, Integer> mParameters = new HashMap<>();

    public boolean getScannerState() {
        return mScannerOn;
    }

    public boolean openScanner() {
        mScannerOn = true;
        return true;
    }

    public void switchOutputMode(int mode) {
        mOutputMode = mode;
    }

    public void setTriggerMode(Triggering mode) {
        mTriggerMode = mode;
    }

    public void unlockTrigger() {
        mTriggerLocked = false;
    }

    public void startDecode() {
        mDecoding = true;
    }

    public void stopDecode() {
        mDecoding = false;
    }

    public void setParameterInts(int[] ids, int[] values) {
        for (int i = 0; i < ids.length; i++) {
            mParameters.put(ids[i], values[i]);
        }
    }

    /** Gives each parameter's value as text, or null for an id never set. */
    public String[] getParameterString(int[] ids) {
        String[] values = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            Integer value = mParameters.get(ids[i]);
            values[i] = value == null ? null : String.valueOf(value);
        }
        return values;
    }
}
