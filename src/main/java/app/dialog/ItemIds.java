package app.dialog;

import com.ws.giftregistry.R;

/**
 * Ids of the views in a list row.
 */
final class ItemIds {
    static final int button = R.id.choice_button;
    static final int label = R.id.choice_label;

    private ItemIds() {
    }
}
