package app.ui;

import android.widget.ImageButton;

import appcontext.AppContextHolder;

/**
 * Base for image buttons built in code on the application context; subclasses get only this
 * protected no-argument constructor.
 */
public class BaseImageButton extends ImageButton {
    protected BaseImageButton() {
        super(AppContextHolder.INSTANCE.getContext());
    }
}
