package com.calderio.lty.absolute;

import androidx.fragment.app.DialogFragment;

/**
 * Shows a dialog fragment on the host's fragment manager.
 */
public interface iShowDialog {
    void show(DialogFragment dialog, String tag);
}
