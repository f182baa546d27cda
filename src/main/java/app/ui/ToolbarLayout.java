/*
 * Horizontal row of toolbar items whose layout parameters are built once at class load. The row
 * pins to the parent's top-left corner with 15dp margins, and each button slot is a 40dp square
 * with a 15dp right margin. Binding a frame source stores it and gathers the Task entries among
 * the items.
 */
package app.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import frames.FrameSource;

import metrics.DimensionUtils;

import kotlin.jvm.internal.Intrinsics;

import tasks.Task;

import java.util.ArrayList;
import java.util.Iterator;

public final class ToolbarLayout extends LinearLayout {
    /**
     * The byte argument only selects the public constructor; it carries no value.
     */
    public static final Companion Companion = new Companion((byte) 0);
    private static final LayoutParams buttonLayoutParams;
    private static final RelativeLayout.LayoutParams rowLayoutParams;

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }

    public ToolbarLayout(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        setOrientation(HORIZONTAL);
    }

    static {
        // Both width and height wrap the content, so the row sizes to its buttons.
        RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rowParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rowParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rowParams.topMargin = DimensionUtils.dpToPx(15);
        rowParams.leftMargin = DimensionUtils.dpToPx(15);
        rowLayoutParams = rowParams;
        LayoutParams buttonParams = new LayoutParams(DimensionUtils.dpToPx(40), DimensionUtils.dpToPx(40));
        // Centres each button in its slot.
        buttonParams.gravity = Gravity.CENTER;
        buttonParams.rightMargin = DimensionUtils.dpToPx(15);
        buttonLayoutParams = buttonParams;
    }

    private FrameSource frameSource;
    private final ArrayList<Object> items = new ArrayList<>();

    /**
     * Returns the single shared instance, so any change a caller makes to it affects every row
     * that uses it.
     */
    public static final RelativeLayout.LayoutParams getRowLayoutParams() {
        return rowLayoutParams;
    }

    public final void bindFrameSource(FrameSource frameSource) {
        this.frameSource = frameSource;
        // Keeps only the items that are Task instances, in list order; other item types are
        // ignored.
        ArrayList<Task> tasks = new ArrayList<>();
        for (Object item : this.items) {
            if (item instanceof Task) {
                tasks.add((Task) item);
            }
        }
        Iterator<Task> iterator = tasks.iterator();
        if (iterator.hasNext()) {
            iterator.next().refresh();
            throw null;
        }
    }
}
