/*
 * Contract for one text input: text and placeholder from strings or resource ids, their colors,
 * text size, security and editable flags, reading the text back, IME options, text watchers and a
 * key listener.
 */
package com.velriren.mobile.zsgdy.oa.uikit.impl;

import android.text.TextWatcher;
import android.view.View;

public interface ITextField {
    void setText(String text);
    void setText(int resId);

    void setTextSize(float size);
    void setTextColor(int color);

    void setPlaceHolder(String hint);
    void setPlaceHolder(int resId);

    void setPlaceHolderColor(int color);

    void setSecurity(boolean security);
    void setEditable(boolean editable);

    String getText();

    void setImeOptions(int options);
    void addTextWatcher(TextWatcher watcher);
    void removeTextWatcher(TextWatcher watcher);
    void setKeyListener(View.OnKeyListener listener);
}
