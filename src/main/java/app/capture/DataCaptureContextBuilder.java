/*
 * Collects the arguments for DataCaptureContext.Companion.create. frameworkName starts as
 * "native", and no method here sets the device fields, so build passes them as null.
 */
package app.capture;

import kotlin.jvm.internal.Intrinsics;

public final class DataCaptureContextBuilder {
    private final String licenseKey;
    private String frameworkName = "native";
    private String deviceName;
    private String deviceModel;
    public DataCaptureContextBuilder(String licenseKey) {
        Intrinsics.checkParameterIsNotNull(licenseKey, "licenseKey");
        this.licenseKey = licenseKey;
    }

    public final DataCaptureContext build() {
        return DataCaptureContext.Companion.create(licenseKey, frameworkName, deviceName, deviceModel);
    }
}
