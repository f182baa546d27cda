/*
 * Stand-in for the barcode SDK's barcode capture overlay, drawn over a capture view; it holds the
 * viewfinder that it shows.
 */
package u1;

import android.view.View;

public final class a_2 extends View {
    private g3.a_2 viewfinder;

    private a_2(d3.a_2 view) {
        super(view.getContext());
    }

    /** Makes the overlay of a capture mode and adds it to the view. */
    public static a_2 c(p1.a_2 capture, d3.a_2 view) {
        a_2 overlay = new a_2(view);
        view.addView(overlay);
        return overlay;
    }

    public void d(g3.a_2 viewfinder) {
        this.viewfinder = viewfinder;
    }
}
