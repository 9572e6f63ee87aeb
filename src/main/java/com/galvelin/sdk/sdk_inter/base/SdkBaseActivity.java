/*
 * Gives every juhe screen the same start-up and click handling, so a subclass fills in only its
 * layout, setup steps and click logic. The Activity itself is the click listener for any view
 * passed to setOnClick.
 */
package com.galvelin.sdk.sdk_inter.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

/**
 * A juhe screen: sets getLayoutId(), then runs initViews, initListener, initData and initFunction.
 * Views given to setOnClick report their clicks to processClick.
 */
public abstract class SdkBaseActivity extends Activity implements View.OnClickListener {

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initListener();

    public abstract void initData();

    public abstract void initFunction();

    public abstract void processClick(View v);

    public abstract void changeClick(CompoundButton compoundButton, boolean b);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initViews so that $() can find the layout's views. Otherwise findViewById
        // returns null.
        setContentView(getLayoutId());
        initViews();
        initListener();
        initData();
        initFunction();
    }

    /**
     * Shorthand for findViewById. It returns null for an id that is not in the current layout.
     */
    public View $(int id) {
        return findViewById(id);
    }

    public void setOnClick(View view) {
        // Registers this Activity, not a new listener, so every registered view reports to the
        // same processClick.
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The single place clicks go. Subclasses tell views apart by v.getId().
        processClick(v);
    }

    public void showToast(String msg) {
        // A short toast tied to this Activity. It needs to be called on the main thread.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
