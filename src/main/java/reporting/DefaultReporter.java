package reporting;

/**
 * The reporter used when no other is given.
 */
public class DefaultReporter implements Reporter {
}
