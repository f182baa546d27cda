/*
 * Combines a text field and a clear button, both inflated from one layout into this
 * RelativeLayout, and configures them when the view is built from XML. The constructor applies
 * input type, hint and IME options from styled attributes and decides whether clearing is offered.
 * When clearing is on, a text watcher shows the button only while there is text, and pressing the
 * button empties the field before calling any listener given to setOnClearListener.
 */
package com.meltetra.mobile.registry.wsgc.helpers;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.ws.giftregistry.R;

import app.styleables.StyleableAttributes;

public class ClearableEditText extends RelativeLayout {
    private EditText editText;
    private Button clearButton;
    private View.OnClickListener clearListener;

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupView(attrs);
    }

    private void setupView(AttributeSet attrs){
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true for attachToRoot puts the layout's children inside this view, which is why
        // findViewById on this view finds the field and the button.
        inflater.inflate(R.layout.view_edittext_clearable, this, true);

        editText = findViewById(R.id.edittext);

        boolean clearable = true;
        if(attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttributes.clearableEditTextAttrs);
            // Attribute positions 2, 1, 3 and 0 give input type, hint, IME options and the
            // clearable flag; when one is absent it defaults to plain text, no IME action and
            // clearable.
            int inputType = a.getInt(2, EditorInfo.TYPE_CLASS_TEXT);
            editText.setInputType(inputType);

            String hint = a.getString(1);
            editText.setHint(hint);

            int imeOptions = a.getInt(3, EditorInfo.IME_ACTION_NONE);
            editText.setImeOptions(imeOptions);

            clearable = a.getBoolean(0, true);
        }

        if(clearable) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Text changes only arrive after clearButton is assigned below. Empty text
                    // uses GONE, which frees the button's space, unlike the INVISIBLE the button
                    // starts with.
                    clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        else {
            // With clearing off, no watcher is added and the field is disabled, so nothing in this
            // class ever shows the button.
            editText.setEnabled(false);
        }


        clearButton = findViewById(R.id.button_clear);
        clearButton.setVisibility(View.INVISIBLE);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher, which hides the button, and only then is
                // the optional listener called, so it sees an empty field.
                editText.setText("");
                if(clearListener != null)
                    clearListener.onClick(v);
            }
        });
    }

    public EditText getEditText(){
        return editText;
    }

    public void setOnClearListener(View.OnClickListener onClearListener){
        clearListener = onClearListener;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The field is made non-focusable so that a tap reaches the listener instead of focusing
        // the field for typing; the listener goes on the inner field, not on this layout.
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setOnClickListener(listener);
    }

    public void setText(String text) {
        editText.setText(text);
    }
}
