/*
 * Links HomeFragment's static tab layout to its view pager when run.
 */
package app.jobs.ui;

public final class TabSetupTask implements Runnable {

    @Override
    public final void run() {
        HomeFragment.tabLayout.setupWithViewPager(HomeFragment.viewPager);
    }
}
