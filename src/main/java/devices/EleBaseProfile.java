package devices;

/**
 * Base of the profiles of the ELE device family.
 */
public abstract class EleBaseProfile extends DeviceSpec {
}
