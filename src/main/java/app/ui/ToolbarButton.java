/*
 * Final image button with no members of its own; it is constructed through the base class.
 */
package app.ui;

import android.annotation.SuppressLint;

@SuppressLint("ViewConstructor")
public final class ToolbarButton extends BaseImageButton {
}
