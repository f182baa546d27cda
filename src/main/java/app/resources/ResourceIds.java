/*
 * Holds one integer resource identifier as a compile-time constant.
 */
package app.resources;

public final class ResourceIds {
    public static final int RESOURCE_ID = 2131820544;
}
