/*
 * Stand-in for the barcode SDK's rectangular viewfinder.
 */
package g3;

public final class a_2 {
}
