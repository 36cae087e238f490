package com.fr.sfcardio.supporting_modules.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;

import com.fr.sfcardio.behavior.viewBehavior.TextViewBehavior;

/**
 * The app's message box: a message, an optional title and up to three buttons (positive,
 * neutral, negative). Each button closes the dialog and runs its call back, if one is set.
 * <p>
 * A button is shown when it has a call back or a text, or (positive and negative) was switched
 * on with {@link #setPositiveButton(boolean)} / {@link #setNegativeButton(boolean)}.
 */
public class MessageAlertDialog extends DialogFragment {

    private String message;
    private String title;
    private Callback positiveCallback;
    private Callback negativeCallback;
    private Callback neutralCallback;
    private String positiveButtonText;
    private String negativeButtonText;
    private String neutralButtonText;
    private boolean positiveButton;
    private boolean negativeButton;

    public MessageAlertDialog() {
    }

    public MessageAlertDialog(String message) {
        this.message = message;
    }

    /**
     * @param positiveCallback run when the positive button is pressed
     */
    public MessageAlertDialog(String message, Callback positiveCallback) {
        this.message = message;
        this.positiveCallback = positiveCallback;
    }

    /**
     * @param message          a configured text; its text is the message
     * @param positiveCallback run when the positive button is pressed
     */
    public MessageAlertDialog(TextViewBehavior message, Callback positiveCallback) {
        this.message = message.getText();
        this.positiveCallback = positiveCallback;
    }

    /**
     * @param positiveCallback run when the positive button is pressed
     * @param negativeCallback run when the negative button is pressed
     */
    public MessageAlertDialog(String message, Callback positiveCallback, Callback negativeCallback) {
        this.message = message;
        this.positiveCallback = positiveCallback;
        this.negativeCallback = negativeCallback;
    }

    /**
     * @param positiveCallback run when the positive button is pressed
     * @param neutralCallback  run when the neutral button is pressed
     * @param negativeCallback run when the negative button is pressed
     */
    public MessageAlertDialog(String message, Callback positiveCallback, Callback neutralCallback, Callback negativeCallback) {
        this.message = message;
        this.positiveCallback = positiveCallback;
        this.neutralCallback = neutralCallback;
        this.negativeCallback = negativeCallback;
    }

    public MessageAlertDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * @param title the title; null shows none
     */
    public MessageAlertDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public MessageAlertDialog setPositiveCallback(Callback positiveCallback) {
        this.positiveCallback = positiveCallback;
        return this;
    }

    public MessageAlertDialog setNegativeCallback(Callback negativeCallback) {
        this.negativeCallback = negativeCallback;
        return this;
    }

    public MessageAlertDialog setPositiveButtonText(String positiveButtonText) {
        this.positiveButtonText = positiveButtonText;
        return this;
    }

    public MessageAlertDialog setNegativeButtonText(String negativeButtonText) {
        this.negativeButtonText = negativeButtonText;
        return this;
    }

    public MessageAlertDialog setNeutralButtonText(String neutralButtonText) {
        this.neutralButtonText = neutralButtonText;
        return this;
    }

    /**
     * @param positiveButton true shows the positive button even with no call back or text
     */
    public MessageAlertDialog setPositiveButton(boolean positiveButton) {
        this.positiveButton = positiveButton;
        return this;
    }

    /**
     * @param negativeButton true shows the negative button even with no call back or text
     */
    public MessageAlertDialog setNegativeButton(boolean negativeButton) {
        this.negativeButton = negativeButton;
        return this;
    }

    /**
     * Shows the dialog through the given transaction.
     *
     * @param allowStateLoss true commits even after the activity saved its state, as when the
     *                       dialog follows a background task
     */
    public void show(FragmentTransaction transaction, String tag, boolean allowStateLoss) {
        if (allowStateLoss) {
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } else {
            show(transaction, tag);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        if (title != null) {
            builder.setTitle(title);
        }
        if (positiveButton || positiveCallback != null || positiveButtonText != null) {
            builder.setPositiveButton(positiveButtonText != null ? positiveButtonText : getString(android.R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (positiveCallback != null) {
                                positiveCallback.callback();
                            }
                        }
                    });
        }
        if (negativeButton || negativeCallback != null || negativeButtonText != null) {
            builder.setNegativeButton(negativeButtonText != null ? negativeButtonText : getString(android.R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (negativeCallback != null) {
                                negativeCallback.callback();
                            }
                        }
                    });
        }
        if (neutralCallback != null || neutralButtonText != null) {
            builder.setNeutralButton(neutralButtonText != null ? neutralButtonText : getString(android.R.string.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (neutralCallback != null) {
                        neutralCallback.callback();
                    }
                }
            });
        }
        return builder.create();
    }
}
