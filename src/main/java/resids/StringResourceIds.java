/*
 * Four fixed int resource ids, named by order and copied into callers at compile time.
 */
package resids;

public final class StringResourceIds
{
    public static final int firstResId = 2131951620;
    public static final int secondResId = 2131952151;
    public static final int thirdResId = 2131952163;
    public static final int fourthResId = 2131952164;
}
