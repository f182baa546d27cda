package app.ui;

import android.widget.ImageButton;

/**
 * Base for image buttons built in code; subclasses get only this protected no-argument
 * constructor.
 */
public class BaseImageButton extends ImageButton {
    protected BaseImageButton() {
        super(null);
    }
}
