/*
 * Stand-in for the barcode SDK's barcode capture settings: the enabled symbologies and each
 * one's active symbol counts.
 */
package p1;

import com.scandit.datacapture.barcode.data.Symbology;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class g_2 {
    private final Map<Symbology, SymbologySettings> symbologies = new EnumMap<>(Symbology.class);

    /** Enables these symbologies. */
    public void b(Set<Symbology> enabled) {
        for (Symbology symbology : enabled) {
            c(symbology).enabled = true;
        }
    }

    /** The settings of one symbology. */
    public SymbologySettings c(Symbology symbology) {
        SymbologySettings settings = symbologies.get(symbology);
        if (settings == null) {
            settings = new SymbologySettings();
            symbologies.put(symbology, settings);
        }
        return settings;
    }

    public static final class SymbologySettings {
        private boolean enabled;
        private final Set<Short> activeSymbolCounts = new HashSet<>();

        /** Sets the symbol counts that are read. */
        public void a(Set<Short> counts) {
            activeSymbolCounts.clear();
            activeSymbolCounts.addAll(counts);
        }
    }
}
