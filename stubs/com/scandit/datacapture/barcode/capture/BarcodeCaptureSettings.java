/*
 * Stand-in for the barcode SDK's barcode capture settings: the enabled symbologies and each
 * one's active symbol counts.
 */
package com.scandit.datacapture.barcode.capture;

import com.scandit.datacapture.barcode.data.Symbology;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class BarcodeCaptureSettings {
    private final Map<Symbology, SymbologySettings> symbologies = new EnumMap<>(Symbology.class);

    public void enableSymbologies(Set<Symbology> enabled) {
        for (Symbology symbology : enabled) {
            getSymbologySettings(symbology).enabled = true;
        }
    }

    public SymbologySettings getSymbologySettings(Symbology symbology) {
        SymbologySettings settings = symbologies.get(symbology);
        if (settings == null) {
            settings = new SymbologySettings();
            symbologies.put(symbology, settings);
        }
        return settings;
    }

    /**
     * This stub never reads these values back, unlike the SDK, where they decide which barcodes
     * get decoded.
     */
    public static final class SymbologySettings {
        private boolean enabled;
        private final Set<Short> activeSymbolCounts = new HashSet<>();

        /** Sets the symbol counts that are read. */
        public void setActiveSymbolCounts(Set<Short> counts) {
            activeSymbolCounts.clear();
            activeSymbolCounts.addAll(counts);
        }
    }
}
