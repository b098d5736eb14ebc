package com.ixvidex.findjobs;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import f.c_2;

/**
 * Drawer toggle for JobProviderMainActivity; its open and closed handling matches
 * MainDrawerToggle.
 */
public final class ProviderDrawerToggle extends c_2 {

    public ProviderDrawerToggle(final Activity activity, final DrawerLayout drawerLayout, final Toolbar toolbar) {
        super(activity, drawerLayout, toolbar);
    }

    // Drawer opened: indicator to its end position
    @Override
    public void a() {
        e(1.0F);
        if (e) {
            a.d(this.g);
        }
    }

    // Drawer closed: indicator back to its start position
    @Override
    public void d() {
        e(0.0F);
        if (e) {
            a.d(this.f_3);
        }
    }
}
