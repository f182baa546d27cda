/*
 * Stand-in for the barcode SDK's barcode capture listener, as the scan screen names it:
 * b observation started, g observation stopped, j barcode scanned, k session updated.
 */
package p1;

import com.scandit.datacapture.core.data.a_2;

public interface b_2 {
    void b(p1.a_2 capture);

    void g(p1.a_2 capture);

    void j(p1.a_2 capture, e_2 session, a_2 frameData);

    void k(p1.a_2 capture, e_2 session, a_2 frameData);
}
