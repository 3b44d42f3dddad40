// Stand-in for the Urovo scanner SDK's trigger modes (a device).
package android.device.scanner.configuration;

public enum Triggering {
    CONTINUOUS
}
