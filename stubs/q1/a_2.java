/*
 * Stand-in for the barcode SDK's recognized barcode; a() gives its data.
 */
package q1;

public final class a_2 {
    private final String data;

    public a_2(String data) {
        this.data = data;
    }

    public String a() {
        return data;
    }
}
