/*
 * Connects the provider screen's toolbar navigation button to its drawer. It uses drawer_open and
 * drawer_close as the accessibility descriptions for the two states, and both overrides only defer
 * to ActionBarDrawerToggle.
 */
package com.ixvidex.findjobs;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;

public final class ProviderDrawerToggle extends ActionBarDrawerToggle {

    /**
     * The toolbar passed in becomes the one whose navigation button opens and closes the drawer.
     */
    public ProviderDrawerToggle(final Activity activity, final DrawerLayout drawerLayout, final Toolbar toolbar) {
        super(activity, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
    }

    // Drawer opened: indicator to its end position
    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
    }

    // Drawer closed: indicator back to its start position
    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
    }
}
