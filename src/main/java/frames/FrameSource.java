package frames;

/**
 * A source of frames that a capture context can be given.
 */
public interface FrameSource {
}
