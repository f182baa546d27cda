/*
 * Stand-in for the barcode SDK's barcode capture session; b() gives its newly recognized barcodes.
 */
package p1;

import java.util.ArrayList;
import java.util.List;

public final class e_2 {
    private final List<q1.a_2> newlyRecognized;

    public e_2(List<q1.a_2> newlyRecognized) {
        this.newlyRecognized = new ArrayList<>(newlyRecognized);
    }

    public List<q1.a_2> b() {
        return newlyRecognized;
    }
}
